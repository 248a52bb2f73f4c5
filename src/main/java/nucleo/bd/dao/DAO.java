/*
 * Wraps a Conector in a data-access object that builds SQL through SQL, runs it, and reports the
 * outcome in a Respuesta. Each public operation follows the same path: build the statement into
 * the shared field sentencia, call verificarConexion (which also clears the warning state),
 * reconnect if that check fails, execute through the conector, then copy its error flag, message
 * and result into a new Respuesta. A failed reconnection does not stop the operation; it is
 * carried as a warning added to the response. Transaction and close calls pass straight to the
 * conector.
 */
package nucleo.bd.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Savepoint;

import nucleo.bd.conector.Conector;
import nucleo.bd.conector.Resultado;
import nucleo.bd.sql.SQL;
import nucleo.vo.Respuesta;
import nucleo.vo.VO;
import nucleo.warning.WarningInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fields sentencia, warning and warningMsg are overwritten by every operation, so after a call
 * they describe only that latest call.
 */
public class DAO implements WarningInterface {

	/**
	 * Shared with every method here; the select overloads without a table argument and delete use
	 * it together with tabla.
	 */
	public Conector conector = null;
	protected String tabla = null;
	/**
	 * Last statement built, even if it then failed; it is returned by getSentenciaSQL and appended
	 * to select error messages.
	 */
	protected String sentencia = "";
	/**
	 * Set only by reConectar when reconnecting fails, and cleared at the start of each
	 * verificarConexion call.
	 */
	protected boolean warning = false;
	protected String warningMsg = "";
	// Solo el conector que crea el DAO se cierra al recolectarlo; uno recibido puede ser compartido
	private boolean conectorPropio = false;

	/**
	 * The logger name comes from the runtime class's toString, so a subclass logs under its own
	 * name.
	 */
	private Logger logger = LoggerFactory.getLogger(getClass().toString());

	/**
	 * Marked as owner, so finalize closes this connector when the object is collected.
	 */
	public DAO() {
		conector = new Conector();
		conectorPropio = true;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (conectorPropio) {
			this.cerrar();
		}
	}

	public DAO(String tabla) {
		this.conector = new Conector();
		this.conectorPropio = true;
		this.tabla = tabla;
	}

	/**
	 * conectorPropio stays false, so several DAOs can share one connector and its transaction
	 * without any of them closing it on collection.
	 */
	public DAO(Conector conector) {
		this.conector = conector;
	}

	public DAO(Conector conector, String tabla) {
		this.conector = conector;
		this.tabla = tabla;
	}

	public void setTabla(String tabla) {
		this.tabla = tabla;
	}

	public String getTabla() {
		return this.tabla;
	}

	/**
	 * Builds the WHERE text from the VO's fields and replaces tabla with the VO's table. Values
	 * that are null or the text "null" in any case are skipped. String values are quoted, NumberVO
	 * and other types are not, and DateVO values are quoted only when they contain '/', ':' or '-'
	 * after the first character. Example: fields {id, nombre}, types {NumberVO, String}, values
	 * {"5", "O'Neil"} give " id=5 AND nombre='O''Neil'".
	 */
	public Respuesta select(VO vo) {
		this.tabla = vo.getTablaVO();
		String[] camposVO = vo.getCamposVO();
		String[] valoresVO = vo.getValoresVO();
		String[] tiposVO = vo.getTiposVO();
		String condicion = "";
		// j counts the conditions already written, so " AND " goes only between conditions, never
		// before the first.
		for (int i = 0, j = 0; i < camposVO.length; i++) {
			if (valoresVO[i] != null && !valoresVO[i].equalsIgnoreCase("null")) {
				String comillas = "";
				if (tiposVO[i].equalsIgnoreCase("String")) {
					comillas = "'";
				} else if (tiposVO[i].equalsIgnoreCase("NumberVO")) {
					comillas = "";
				} else if (tiposVO[i].equalsIgnoreCase("DateVO")) {
					// indexOf > 0 ignores a separator at position 0, so a value such as "12345"
					// stays unquoted.
					if (valoresVO[i].indexOf("/") > 0 || valoresVO[i].indexOf(":") > 0 || valoresVO[i].indexOf("-") > 0) {
						comillas = "'";
					} else {
						comillas = "";
					}
				}

				if (valoresVO[i] == null) {
					comillas = "";
				} else {
					condicion += (j > 0 ? " AND " : " ") + camposVO[i] + "=" + comillas + escaparComillas(valoresVO[i]) + comillas;
					j++;
				}
			}
		}
		// All columns are selected; if every value was skipped the condition is empty.
		return this.select("*", condicion);
	}

	/**
	 * Builds the same condition as select(VO) but returns only the columns listed in campos.
	 */
	public Respuesta select(String campos, VO vo) {
		this.tabla = vo.getTablaVO();
		String[] camposVO = vo.getCamposVO();
		String[] valoresVO = vo.getValoresVO();
		String[] tiposVO = vo.getTiposVO();
		String condicion = "";
		for (int i = 0, j = 0; i < camposVO.length; i++) {
			if (valoresVO[i] != null && !valoresVO[i].equalsIgnoreCase("null")) {
				String comillas = "";
				if (tiposVO[i].equalsIgnoreCase("String")) {
					comillas = "'";
				} else if (tiposVO[i].equalsIgnoreCase("NumberVO")) {
					comillas = "";
				} else if (tiposVO[i].equalsIgnoreCase("DateVO")) {
					if (valoresVO[i].indexOf("/") > 0 || valoresVO[i].indexOf(":") > 0 || valoresVO[i].indexOf("-") > 0) {
						comillas = "'";
					} else {
						comillas = "";
					}
				}

				if (valoresVO[i] == null) {
					comillas = "";
				}
				condicion += (j > 0 ? " AND " : " ") + camposVO[i] + "=" + comillas + escaparComillas(valoresVO[i]) + comillas;
				j++;
			}
		}
		return this.select(campos, condicion);
	}

	public Respuesta select(String campos, String condicion) {
		return this.select(campos, condicion, "");
	}

	/**
	 * Doubles each single quote so the value stays inside its SQL literal, e.g. O'Neil becomes
	 * O''Neil; null is returned unchanged.
	 */
	private String escaparComillas(String valor) {
		return valor == null ? null : valor.replace("'", "''");
	}

	/**
	 * Count and page are both passed as "-1", as in the four-argument overload.
	 */
	public Respuesta select(String campos, String condicion, String ordenarPor) {
		return this.select(campos, condicion, "-1", "-1", ordenarPor, "", "", "");
	}

	public Respuesta select(String campos, String condicion, String ordenarPor, String orden) {
		return this.select(campos, condicion, "-1", "-1", ordenarPor, orden, "", "");
	}

	public Respuesta select(String campos, String condicion, String cantidad_registros, String pagina, String ordenarPor, String orden,
			String qtype, String query) {
		// Uses the current tabla field, so a table must already be set through a constructor,
		// setTabla or an earlier select(VO).
		return this.select(this.tabla, campos, condicion, cantidad_registros, pagina, ordenarPor, orden, qtype, query);
	}

	/**
	 * tablas may differ from the field, which this overload leaves untouched. On success the row
	 * count is the connector's affected-record count; on failure the message carries both the
	 * driver error and the statement.
	 */
	public Respuesta select(String tablas, String campos, String condicion, String cantidad_registros, String pagina, String ordenarPor,
			String orden, String qtype, String query) {
		Respuesta rsp = new Respuesta();
		SQL sql = new SQL();
		this.sentencia = sql.select(tablas, campos, condicion, cantidad_registros, pagina, ordenarPor, orden, qtype, query);

		// The statement is built before the connection check, so sentencia is set even when
		// execution later fails.
		if (!this.verificarConexion()) {
			this.reConectar();
		}

		conector.ejecutar(this.sentencia);
		rsp.setError(conector.getError());
		rsp.setResultado(conector.getResultado());
		if (!conector.getError()) {
			rsp.setNumRegistros(conector.getNumRegistrosAfectados());
		} else {
			rsp.setError(true);
			rsp.setErrorMensaje("[nucleo.bd.dao.DAO][select]{}{}:" + conector.getErrorMensaje() + ".:." + this.sentencia);
			logger.error("[nucleo.bd.dao.DAO][select]:{}.:.{}", conector.getErrorMensaje(), this.sentencia);
		}

		// A warning reaches the response only when reConectar failed during this call.
		if (this.warning) {
			rsp.setWarning(this.warning);
			rsp.setWarningMensaje("[nucleo.bd.dao.DAO][select]:" + rsp.getWarningMensaje() + this.warningMsg);
			logger.warn("[nucleo.bd.dao.DAO][select]:{}", rsp.getWarningMensaje());
		}

		return rsp;
	}

	public Connection GetConector() {
		return this.conector.GetConector();
	}

	/**
	 * Checks run in order: null VO, the VO's own error flag, then the SQL build error; the
	 * connection is touched only after all three pass. Success always reports one row.
	 */
	public Respuesta insert(VO vo) {
		Respuesta rsp = new Respuesta();
		if (vo != null) {

			if (!vo.getError()) {

				SQL sql = new SQL();
				this.sentencia = sql.insert(vo);

				if (!sql.getError()) {

					if (!this.verificarConexion()) {
						this.reConectar();
					}

					conector.ejecutarIUD(this.sentencia);
					rsp.setError(conector.getError());
					if (conector.getError()) {
						rsp.setErrorMensaje("[nucleo.bd.dao.DAO][insert]:" + conector.getErrorMensaje());
						logger.error("[nucleo.bd.dao.DAO][insert]:{}", conector.getErrorMensaje());
					} else {
						rsp.setResultado("Registro Creado.");
						logger.info("[nucleo.bd.dao.DAO][insert]:Registro Creado.");
						rsp.setNumRegistros(1);
					}
				} else {
					rsp.setError(true);
					rsp.setErrorMensaje("[nucleo.bd.dao.DAO][insert]:" + sql.getErrorMensaje());
					logger.error("[nucleo.bd.dao.DAO][insert]:{}", sql.getErrorMensaje());
				}
			} else {
				rsp.setError(true);
				rsp.setErrorMensaje(vo.getErrorMensaje());
				logger.error("[nucleo.bd.dao.DAO][insert]:{}", vo.getErrorMensaje());
			}

		} else {
			rsp.setError(true);
			rsp.setErrorMensaje("[nucleo.bd.dao.DAO][insert]:Objeto VO nulo.");
			logger.error("[nucleo.bd.dao.DAO][insert]:Objeto VO nulo.");
		}

		if (this.warning) {
			rsp.setWarning(this.warning);
			rsp.setWarningMensaje("[nucleo.bd.dao.DAO][insert]:" + rsp.getWarningMensaje() + this.warningMsg);
			logger.warn("[nucleo.bd.dao.DAO][insert]:{} - {}", rsp.getErrorMensaje(), this.warningMsg);
		}

		return rsp;
	}

	/**
	 * The layout of valores is whatever SQL.insert expects; a build error is returned without
	 * touching the connection.
	 */
	public Respuesta insert(String nombreTabla, String[][] valores) {
		Respuesta rsp = new Respuesta();
		SQL sql = new SQL();
		this.sentencia = sql.insert(nombreTabla, valores);

		if (!sql.getError()) {
			if (!this.verificarConexion()) {
				this.reConectar();
			}

			conector.ejecutarIUD(this.sentencia);
			rsp.setError(conector.getError());
			if (conector.getError()) {
				rsp.setErrorMensaje("[nucleo.bd.dao.DAO][insert]:" + conector.getErrorMensaje());
				logger.error("[nucleo.bd.dao.DAO][insert]:{}", conector.getErrorMensaje());
			} else {
				rsp.setResultado("Registro Creado.");
				logger.info("[nucleo.bd.dao.DAO][insert]:Registro Creado.");
				rsp.setNumRegistros(1);
			}
		} else {
			rsp.setError(true);
			rsp.setErrorMensaje("[nucleo.bd.dao.DAO][insert]:" + sql.getErrorMensaje());
			logger.error("[nucleo.bd.dao.DAO][insert]:{}", sql.getErrorMensaje());
		}

		if (this.warning) {
			rsp.setWarning(this.warning);
			rsp.setWarningMensaje("[nucleo.bd.dao.DAO][insert]:" + rsp.getWarningMensaje() + this.warningMsg);
			logger.warn("[nucleo.bd.dao.DAO][insert]:{} - {}", rsp.getErrorMensaje(), this.warningMsg);
		}

		return rsp;
	}

	/**
	 * Runs the statement held in the sentencia field, which both public update overloads set just
	 * before calling this.
	 */
	private Respuesta update(String sentencia) {
		Respuesta rsp = new Respuesta();
		if (!this.verificarConexion()) {
			this.reConectar();
		}
		conector.ejecutarIUD(this.sentencia);
		rsp.setError(conector.getError());
		if (conector.getError()) {
			rsp.setErrorMensaje("[nucleo.bd.dao.DAO][update]:" + conector.getErrorMensaje());
			logger.error("[nucleo.bd.dao.DAO][update]:{}.", conector.getErrorMensaje());
		} else {
			rsp.setResultado("Registro Actualizado.");
			logger.info("[nucleo.bd.dao.DAO][update]:Registro Actualizado.");
			// One row is reported on every success, whatever the number of rows the condition
			// matched.
			rsp.setNumRegistros(1);
		}

		return rsp;
	}

	/**
	 * Unlike update(VO, String), this overload does not copy a reconnection warning into the
	 * response; it stays readable through getWarning.
	 */
	public Respuesta update(String nombreTabla, String[][] valores, String condicion) {
		Respuesta rsp = new Respuesta();
		SQL sql = new SQL();
		this.sentencia = sql.update(nombreTabla, valores, condicion);
		if (!sql.getError()) {
			rsp = this.update(this.sentencia);
		} else {
			rsp.setError(true);
			rsp.setErrorMensaje("[nucleo.bd.dao.DAO][update]:" + sql.getErrorMensaje());
			logger.error("[nucleo.bd.dao.DAO][update]:{}", sql.getErrorMensaje());
		}
		return rsp;
	}

	/**
	 * Follows the same three checks as insert(VO) before building and running the UPDATE.
	 */
	public Respuesta update(VO vo, String condicion) {
		Respuesta rsp = new Respuesta();
		if (vo != null) {

			if (!vo.getError()) {

				SQL sql = new SQL();
				this.sentencia = sql.update(vo, condicion);
				if (!sql.getError()) {
					rsp = this.update(this.sentencia);
				} else {
					rsp.setError(true);
					rsp.setErrorMensaje("[nucleo.bd.dao.DAO][update]:" + sql.getErrorMensaje());
					logger.error("[nucleo.bd.dao.DAO][update]:{}", sql.getErrorMensaje());
				}
			} else {
				rsp.setError(true);
				rsp.setErrorMensaje(vo.getErrorMensaje());
				logger.error("[nucleo.bd.dao.DAO][update]:{}", vo.getErrorMensaje());
			}
		} else {
			rsp.setError(true);
			rsp.setErrorMensaje("[nucleo.bd.dao.DAO][update]:Objeto VO nulo.");
			logger.error("[nucleo.bd.dao.DAO][update]:Objeto VO nulo.");
		}

		if (this.warning) {
			rsp.setWarning(this.warning);
			rsp.setWarningMensaje("[nucleo.bd.dao.DAO][update]:" + rsp.getWarningMensaje() + this.warningMsg);
			logger.warn("[nucleo.bd.dao.DAO][update]:{}", rsp.getWarningMensaje());
		}

		return rsp;
	}

	public Respuesta delete(String condicion) {
		Respuesta rsp = new Respuesta();
		SQL sql = new SQL();
		// Deletes from the tabla field, which must already be set; the condition is passed to
		// SQL.delete as given.
		this.sentencia = sql.delete(this.tabla, condicion);
		if (!sql.getError()) {
			if (!this.verificarConexion()) {
				this.reConectar();
			}
			conector.ejecutarIUD(this.sentencia);
			rsp.setError(conector.getError());
			if (conector.getError()) {
				rsp.setErrorMensaje("[nucleo.bd.dao.DAO][delete]:" + conector.getErrorMensaje());
				logger.error("[nucleo.bd.dao.DAO][delete]:{}", conector.getErrorMensaje());
			} else {
				rsp.setResultado("Registro Eliminado.");
				logger.info("[nucleo.bd.dao.DAO][delete]:Registro Eliminado.");
				rsp.setNumRegistros(1);
			}
		} else {
			// This branch runs only when sql.getError() is true, so the response is always marked
			// as failed here.
			rsp.setError(sql.getError());
			rsp.setErrorMensaje("[nucleo.bd.dao.DAO][delete]:" + sql.getErrorMensaje());
			logger.error("[nucleo.bd.dao.DAO][delete]:{}", sql.getErrorMensaje());
		}


		if (this.warning) {
			rsp.setWarning(this.warning);
			rsp.setWarningMensaje("[nucleo.bd.dao.DAO][delete]:" + rsp.getWarningMensaje() + this.warningMsg);
			logger.warn("[nucleo.bd.dao.DAO][delete]:{}", this.warningMsg);
		}

		return rsp;
	}

	/**
	 * Runs the sequence query built by SQL and returns the first column of the first row as the
	 * result.
	 */
	public Respuesta obtenerValorSecuencia(String nombreSecuencia) {
		Respuesta rsp = new Respuesta();
		SQL sql = new SQL();
		this.sentencia = sql.obtenerValorSecuencia(nombreSecuencia);

		if (!sql.getError()) {

			if (!this.verificarConexion()) {
				this.reConectar();
			}

			conector.ejecutar(this.sentencia);

			if (conector.getError()) {
				rsp.setError(conector.getError());
				rsp.setErrorMensaje("[nucleo.bd.dao.DAO][obtenerValorSecuencia]:" + conector.getErrorMensaje());
				logger.error("[nucleo.bd.dao.DAO][obtenerValorSecuencia]:{}", conector.getErrorMensaje());
			} else {
				Resultado res = conector.getResultado();
				if (!res.getError()) {
					rsp.setError(false);
					rsp.setNumRegistros(1);
					// The Resultado is moved to its first row before column 0 is read.
					res.first();
					rsp.setResultado(res.get(0));
				} else {
					rsp.setError(true);
					rsp.setErrorMensaje(res.getErrorMensaje());
					logger.error("[nucleo.bd.dao.DAO][obtenerValorSecuencia]:{}", res.getErrorMensaje());
				}
			}

		} else {
			rsp.setError(sql.getError());
			rsp.setErrorMensaje("[nucleo.bd.dao.DAO][obtenerValorSecuencia]:" + sql.getErrorMensaje());
			logger.error("[nucleo.bd.dao.DAO][obtenerValorSecuencia]:{}", sql.getErrorMensaje());
		}

		if (this.warning) {
			rsp.setWarning(this.warning);
			rsp.setWarningMensaje("[nucleo.bd.dao.DAO][obtenerValorSecuencia]:" + rsp.getWarningMensaje() + this.warningMsg);
			logger.warn("[nucleo.bd.dao.DAO][obtenerValorSecuencia]:{} - {}", rsp.getWarningMensaje(), this.warningMsg);
		}

		return rsp;
	}

	/**
	 * Transactions live in the conector, so every DAO sharing that conector takes part in the same
	 * transaction.
	 */
	public void iniciarTransaccion() {
		this.conector.iniciarTransaccion();
	}

	public void reversarTransaccion() {
		this.conector.reversarTransaccion();
	}

	public void reversarTransaccion(Savepoint s) {
		this.conector.reversarTransaccion(s);
	}

	public void finalizarTransaccion() {
		this.conector.finalizarTransaccion();
	}

	/**
	 * Closes the conector even when it was passed in and is shared, which also affects the other
	 * DAOs using it.
	 */
	public void cerrar() {
		this.conector.cerrar();
	}

	public boolean verificarConexion() {
		// Cada operacion empieza aqui: el aviso de una reconexion anterior ya no vale
		this.warning = false;
		this.warningMsg = "";
		return this.conector.verificarConexion();
	}

	/**
	 * A failed reconnection is recorded as a warning, not an error, so the caller goes on and
	 * tries to execute anyway.
	 */
	public void reConectar() {
		this.conector.reConectar();
		if (this.conector.getError()) {
			this.warning = true;
			this.warningMsg = "[nucleo.bd.dao.DAO][reConectar]:" + this.conector.getErrorMensaje();
		}
	}

	/**
	 * Checks and possibly reconnects first, like the other operations, then returns the conector's
	 * CallableStatement for reading output parameters.
	 */
	public CallableStatement ejecutarProcedimiento(String v_sql, Object[] ParametrosEntrada, int[] ParametrosSalida) {
		if (!this.verificarConexion()) {
			this.reConectar();
		}
		return this.conector.ejecutarProcedimiento(v_sql, ParametrosEntrada, ParametrosSalida);
	}

	/**
	 * Returns the statement from the most recent operation, including one that failed to execute.
	 */
	public String getSentenciaSQL() {
		return this.sentencia;
	}

	@Override
	public boolean getWarning() {
		return this.warning;
	}

	@Override
	public String getWarningMensaje() {
		return this.warningMsg;
	}

}
