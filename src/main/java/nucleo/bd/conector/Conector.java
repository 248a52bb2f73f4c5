/*
 * Wraps a per-engine connector class that is loaded by name and driven only through reflection.
 * Each constructor goes through procesar, which uppercases engine, schema and environment into
 * config, loads and instantiates the class named by the package prefix plus the converted engine
 * name, then calls conectar, which fetches connection data through DatosConexion unless they were
 * supplied. Later operations invoke the same-named method on the loaded object and, for most of
 * them, read its error state and Resultado back into this object's own fields. Caught failures are
 * recorded there instead of thrown, so callers check getError after each call.
 */
package nucleo.bd.conector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Savepoint;

import nucleo.bd.config.Config;
import nucleo.bd.config.DatosConexion;
import nucleo.error.ErrorInterface;
import nucleo.miscelanea.ConvertirPrimeraEnMayuscula;
import nucleo.vo.DatosConexionBD;
import nucleo.vo.Respuesta;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Its getError and getErrorMensaje report this wrapper's own flag and message, which the methods
 * below fill from the loaded connector.
 */
public class Conector implements ErrorInterface {

	public Conector() {
		// Field initializers run before this body even though they are declared at the end, so
		// config, ruta and the logger already exist here.
		procesar(config.MOTOR, config.ESQUEMA, config.AMBIENTE);
	}

	public Conector(String motor) {
		procesar(motor, config.ESQUEMA, config.AMBIENTE);
		// Runs after procesar, so config keeps the engine exactly as passed, e.g. "oracle",
		// replacing the "ORACLE" procesar stored.
		config.MOTOR = motor;
	}

	public Conector(String motor, String esquema) {
		procesar(motor, esquema, config.AMBIENTE);
		config.MOTOR = motor;
		config.ESQUEMA = esquema;
	}

	public Conector(String motor, String esquema, String ambiente) {
		procesar(motor, esquema, ambiente);
		config.MOTOR = motor;
		config.ESQUEMA = esquema;
		config.AMBIENTE = ambiente;
	}

	public Conector(Config config, DatosConexionBD dc) {
		this.config = config;
		// With _dc set before procesar, conectar skips the DatosConexion lookup and connects with
		// these data as given.
		_dc = dc;
		procesar(config.MOTOR, config.ESQUEMA, config.AMBIENTE);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Also runs after an explicit cerrar, so the loaded connector's cerrar can be invoked
		// twice; if loading failed, cerrar catches the resulting exception.
		cerrar();
	}

	public Config getConfig() {
		return config;
	}

	public DatosConexionBD getDatosConexionBD() {
		return _dc;
	}

	private void procesar(String motor, String esquema, String ambiente) {
		errorMsg = "";
		try {
			// Pasar variables a mayusculas
			config.MOTOR = motor.toUpperCase();
			config.ESQUEMA = esquema.toUpperCase();
			config.AMBIENTE = ambiente.toUpperCase();
			motor = ConvertirPrimeraEnMayuscula.convertir(motor);
			// ruta begins as the package prefix, so the class loaded is nucleo.bd.conector.
			// followed by the converted engine name.
			ruta += motor;  // Asignamos el nombre del conector
			claseConector = Class.forName(ruta);   // Cargamos la clase del conector
			// newInstance needs a public no-argument constructor on that class.
			objConector = claseConector.newInstance();  // creamos el objeto conector
			// conectar gets the converted engine name but the schema and environment in the
			// caller's casing, not the uppercased copies in config.
			conectar(motor, esquema, ambiente);
		} catch (Exception ex) {
			// If loading failed, claseConector and objConector stay null; later methods that catch
			// Exception turn that into an error, while ejecutar and ejecutarIUD, which catch only
			// reflection exceptions, let the NullPointerException through.
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][procesar][Exception]:" + ex.toString();
			logger.error("[nucleo.bd.conector.Conector][procesar][Exception]:{}", ex.toString());
		}
	}

	/**
	 * Does not clear the error flag, so an error recorded earlier, e.g. by procesar, makes it skip
	 * the connect step at the !error check.
	 */
	public void conectar(String motor, String esquema, String ambiente) {
		try {
			errorMsg = "";
			// Obtener el vo con los datos de conexion y conectar a la bd
			if (_dc == null) {
				Respuesta rsp = DatosConexion.get(motor, esquema, ambiente);
				if (!rsp.getError()) {
					_dc = (DatosConexionBD) rsp.getResultado();
				} else {
					error = true;
					errorMsg += "[nucleo.bd.conector.Conector][conectar]:" + rsp.getErrorMensaje();
					logger.error("[nucleo.bd.conector.Conector][conectar]:{}", rsp.getErrorMensaje());
				}
			}

			if (!error) {
				Method metodo = claseConector.getMethod("conectar", DatosConexionBD.class);
				metodo.invoke(objConector, _dc);

				Method metodo2 = claseConector.getMethod("getError");
				// invoke returns Object, so the flag and code are read back through toString and
				// parsed, e.g. "true" becomes true.
				boolean err = Boolean.valueOf(metodo2.invoke(objConector).toString()).booleanValue();
				Method metodo3 = claseConector.getMethod("getCodigoError");
				int cod_err = Integer.valueOf(metodo3.invoke(objConector).toString()).intValue();

				if (err == true) {
					// obtenemos la descripcion del error
					Method metodoMensaje = claseConector.getMethod("getErrorMensaje");
					String _error = metodoMensaje.invoke(objConector).toString();
					errorMsg += _error;
					// errorCodigoBD changes only when the connect fails; otherwise it keeps its
					// last value, 0 on a new object.
					errorCodigoBD = cod_err;
					error = true;
					logger.error("[nucleo.bd.conector.Conector][conectar]:{}", _error);
				}
			}
		} catch (Exception ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][conectar][Exception]:" + ex.toString();
			logger.error("[nucleo.bd.conector.Conector][conectar][Exception]:{}", ex.toString());
		}
	}

	/**
	 * error and errorMsg are cleared on each call, so they tell of this call alone.
	 */
	public void ejecutar(String sql) {
		try {
			error = false;
			errorMsg = "";
			Method metodo = claseConector.getMethod("ejecutar", String.class);
			metodo.invoke(objConector, sql);

			// validar si hay algun error
			Method metodo2 = claseConector.getMethod("getError");
			boolean err = Boolean.valueOf(metodo2.invoke(objConector).toString()).booleanValue();

			if (err == true) {
				Method metodo3 = claseConector.getMethod("getErrorMensaje");
				// obtenemos la descripcion del error
				error = true;
				String _error = metodo3.invoke(objConector).toString();
				errorMsg += _error;
				logger.error("[nucleo.bd.conector.Conector][ejecutar]:{}", _error);
			} else {
				Method metodo4 = claseConector.getMethod("getNumRegistrosAfectados");
				// Updated only on success; after a failed call getNumRegistrosAfectados still
				// returns the previous count, or -1 if none has succeeded.
				numRegistrosAfectados = (Integer) metodo4.invoke(objConector);
			}

			Method metodo5 = claseConector.getMethod("getResultado");
			// Read even after a reported error, so when no exception is thrown resultado belongs
			// to this call.
			resultado = (nucleo.bd.conector.Resultado) metodo5.invoke(objConector);

			// recuperar la variable error si y solo si no esta en true
			if (!error) {
				error = resultado.getError();
				errorMsg += resultado.getErrorMensaje();
				if (error) {
					logger.error("[nucleo.bd.conector.Conector][ejecutar]:{}", resultado.getErrorMensaje());
				}
			}
		} catch (IllegalAccessException ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][ejecutar][IllegalAccessException]:" + ex.toString();
			// When the exception came before getResultado, resultado is still the previous call's
			// object or the initial empty one, and that object is the one marked failed.
			resultado.setError();
			resultado.setErrorMensaje(errorMsg);
			logger.error("[nucleo.bd.conector.Conector][ejecutar][IllegalAccessException]:{}", ex.toString());
		} catch (IllegalArgumentException ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][ejecutar][IllegalArgumentException]:" + ex.toString();
			resultado.setError();
			resultado.setErrorMensaje(errorMsg);
			logger.error("[nucleo.bd.conector.Conector][ejecutar][IllegalArgumentException]:{}", ex.toString());
		} catch (InvocationTargetException ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][ejecutar][InvocationTargetException]:" + ex.toString();
			resultado.setError();
			resultado.setErrorMensaje(errorMsg);
			logger.error("[nucleo.bd.conector.Conector][ejecutar][InvocationTargetException]:{}", ex.toString());
		} catch (NoSuchMethodException ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][ejecutar][NoSuchMethodException]:" + ex.toString();
			resultado.setError();
			resultado.setErrorMensaje(errorMsg);
			logger.error("[nucleo.bd.conector.Conector][ejecutar][NoSuchMethodException]:{}", ex.toString());
		} catch (SecurityException ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][ejecutar][SecurityException]:" + ex.toString();
			resultado.setError();
			resultado.setErrorMensaje(errorMsg);
			logger.error("[nucleo.bd.conector.Conector][ejecutar][SecurityException]:{}", ex.toString());
		}
	}

	public void ejecutarIUD(String sql) {
		try {
			// errorMsg is cleared only after getResultado, so an exception before that appends to
			// the previous call's message.
			error = false;
			Method metodo = claseConector.getMethod("ejecutarIUD", String.class);
			metodo.invoke(objConector, sql);

			// Unlike ejecutar, neither getError nor the affected-row count is read; errors come
			// only from the Resultado.
			Method metodo2 = claseConector.getMethod("getResultado");
			resultado = (nucleo.bd.conector.Resultado) metodo2.invoke(objConector);

			// recuperar la variable error si y solo si no esta en true
			errorMsg = "";
			// error was set false at the start and nothing in between changes it, so this check
			// always passes.
			if (!error) {
				error = resultado.getError();
				errorMsg += resultado.getErrorMensaje();
				if (error) {
					logger.error("[nucleo.bd.conector.Conector][ejecutarIUD]{}", errorMsg);
				}
			}
		} catch (IllegalAccessException ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][ejecutar][IllegalAccessException]:" + ex.toString();
			resultado.setError();
			resultado.setErrorMensaje(errorMsg);
			logger.error("[nucleo.bd.conector.Conector][ejecutar][IllegalAccessException]:{}", ex.toString());
		} catch (IllegalArgumentException ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][ejecutar][IllegalArgumentException]:" + ex.toString();
			resultado.setError();
			resultado.setErrorMensaje(errorMsg);
			logger.error("[nucleo.bd.conector.Conector][ejecutar][IllegalArgumentException]:{}", ex.toString());
		} catch (InvocationTargetException ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][ejecutar][InvocationTargetException]:" + ex.toString();
			resultado.setError();
			resultado.setErrorMensaje(errorMsg);
			logger.error("[nucleo.bd.conector.Conector][ejecutar][InvocationTargetException]:{}", ex.toString());
		} catch (NoSuchMethodException ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][ejecutar][NoSuchMethodException]:" + ex.toString();
			resultado.setError();
			resultado.setErrorMensaje(errorMsg);
			logger.error("[nucleo.bd.conector.Conector][ejecutar][NoSuchMethodException]:{}", ex.toString());
		} catch (SecurityException ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][ejecutar][SecurityException]:" + ex.toString();
			resultado.setError();
			resultado.setErrorMensaje(errorMsg);
			logger.error("[nucleo.bd.conector.Conector][ejecutar][SecurityException]:{}", ex.toString());
		}
	}

	/**
	 * Returns the statement the connector produced, even when its Resultado reports an error, and
	 * null only when an exception is caught.
	 */
	public CallableStatement ejecutarProcedimiento(String v_sql, Object[] ParametrosEntrada, int[] ParametrosSalida) {
		error = false;
		errorMsg = "";
		try {
			Method metodo = claseConector.getMethod("ejecutarProcedimiento", String.class, Object[].class, int[].class);
			CallableStatement r = (CallableStatement) metodo.invoke(objConector, v_sql, ParametrosEntrada,
					ParametrosSalida);

			Method metodo2 = claseConector.getMethod("getResultado");
			resultado = (nucleo.bd.conector.Resultado) metodo2.invoke(objConector);

			if (resultado.getError() == true) {
				error = resultado.getError();
				// Replaces the message rather than appending, so it carries only this procedure's
				// error.
				errorMsg = "[nucleo.bd.conector.Conector][ejecutarProcedimiento][Error]:" + resultado.getErrorMensaje();
				logger.error("[nucleo.bd.conector.Conector][ejecutarProcedimiento][Error]:{}",
						resultado.getErrorMensaje());
			}

			return r;
		} catch (Exception ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][ejecutarProcedimiento][Exception]:" + ex.toString();
			logger.error("[nucleo.bd.conector.Conector][Exception]:{}", ex.toString());
		}
		return null;
	}

	public Resultado getResultado() {
		return resultado;
	}

	public int getNumRegistrosAfectados() {
		return numRegistrosAfectados;
	}

	/**
	 * The transaction methods do not read the connector's getError and do not clear the flag, so
	 * only a reflection or invocation failure sets error here.
	 */
	public void iniciarTransaccion() {
		errorMsg = "";
		try {
			Method metodo = claseConector.getMethod("iniciarTransaccion");
			metodo.invoke(objConector);
		} catch (Exception ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][iniciarTransaccion][Exception]:" + ex.toString();
			logger.error("[iniciarTransaccion][Exception]:{}", ex.toString());
		}
	}

	public void finalizarTransaccion() {
		errorMsg = "";
		try {
			Method metodo = claseConector.getMethod("finalizarTransaccion");
			metodo.invoke(objConector);
		} catch (Exception ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][finalizarTransaccion][Exception]:" + ex.toString();
			logger.error("[nucleo.bd.conector.Conector][finalizarTransaccion][Exception]:{}", ex.toString());
		}
	}

	public void reversarTransaccion() {
		errorMsg = "";
		try {
			Method metodo = claseConector.getMethod("reversarTransaccion");
			metodo.invoke(objConector);
		} catch (Exception ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][reversarTransaccion][Exception]:" + ex.toString();
			logger.error("[nucleo.bd.conector.Conector][reversarTransaccion][Exception]:{}", ex.toString());
		}
	}

	public void reversarTransaccion(Savepoint s) {
		errorMsg = "";
		try {
			Method metodo = claseConector.getMethod("reversarTransaccion", Savepoint.class);
			metodo.invoke(objConector, s);
		} catch (Exception ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][reversarTransaccion][Exception]:" + ex.toString();
			logger.error("[nucleo.bd.conector.Conector][reversarTransaccion][Exception]:{}", ex.toString());
		}
	}

	/**
	 * Records a close failure in the flag and message but, unlike the other methods, does not log
	 * it; the flag is not cleared first.
	 */
	public void cerrar() {
		errorMsg = "";
		try {
			Method metodo = claseConector.getMethod("cerrar");
			metodo.invoke(objConector);

			Method metodo2 = claseConector.getMethod("getError");
			boolean err = Boolean.valueOf(metodo2.invoke(objConector).toString()).booleanValue();
			if (err == true) {
				Method metodo3 = claseConector.getMethod("getErrorMensaje");
				error = true;
				String _error = metodo3.invoke(objConector).toString();
				errorMsg += "[nucleo.bd.conector.Conector][cerrar]:" + _error;
			}
		} catch (Exception ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][cerrar][Exception]:" + ex.toString();
		}
	}

	/**
	 * Any exception, including a connector that never loaded, is logged as a warning and reported
	 * as false; the error flag is left untouched.
	 */
	public boolean verificarConexion() {
		try {
			Method metodo = claseConector.getMethod("verificarConexion");
			boolean rst = Boolean.valueOf(metodo.invoke(objConector).toString()).booleanValue();
			return rst;
		} catch (Exception ex) {
			logger.warn("[nucleo.bd.conector.Conector][verificarConexion][SQLException]: {}", ex.toString());
		}
		return false;
	}

	public void reConectar() {
		// Clears the earlier error first, so a successful reconnect also clears a failure left by
		// the constructor or conectar.
		error = false;
		errorMsg = "";
		try {
			Method metodo = claseConector.getMethod("reConectar");
			metodo.invoke(objConector);

			Method metodo2 = claseConector.getMethod("getError");
			boolean err = Boolean.valueOf(metodo2.invoke(objConector).toString()).booleanValue();
			if (err == true) {
				Method metodo3 = claseConector.getMethod("getErrorMensaje");
				error = true;
				String _error = metodo3.invoke(objConector).toString();
				errorMsg += "[nucleo.bd.conector.Conector][reConectar]:" + _error;
				logger.error("[nucleo.bd.conector.Conector][reConectar]:{}", _error);
			}
		} catch (Exception ex) {
			error = true;
			errorMsg += "[nucleo.bd.conector.Conector][reConectar][Exception]:" + ex.toString();
			logger.error("[nucleo.bd.conector.Conector][reConectar][Exception]:{}", ex.toString());
		}
	}

	/**
	 * Set only by conectar when connecting fails.
	 */
	public int getCodigoError() {
		return errorCodigoBD;
	}

	/*
	 * Permitir invocar al conector de java.sql.Connection
	 */
	public Connection GetConector() {
		// Returns null after a warning when the reflective call or the cast fails; the error flag
		// is not set.
		try {
			Method metodo = claseConector.getMethod("GetConector");
			Connection conector = (Connection) metodo.invoke(objConector);
			return conector;
		} catch (Exception ex) {
			logger.warn("[nucleo.bd.conector.Conector][GetConector][SQLException]: {}", ex.toString());
		}
		return null;
	}

	@Override
	public boolean getError() {
		return error;
	}

	@Override
	public String getErrorMensaje() {
		return errorMsg;
	}

	// variables de la instancia de la clase
	private boolean error = false;
	private String errorMsg = "";

	// variables de la clase del conector
	private String ruta = "nucleo.bd.conector.";
	/**
	 * Loaded class and instance from procesar; both stay null if loading fails.
	 */
	private Class claseConector;
	private Object objConector;
	/**
	 * Starts as an empty Resultado so the catch blocks of ejecutar and ejecutarIUD have an object
	 * to mark even before any call returned one.
	 */
	private Resultado resultado = new Resultado();
	private Integer numRegistrosAfectados = -1;

	/**
	 * Class.toString adds a "class " prefix, so the logger is named e.g. "class
	 * nucleo.bd.conector.Conector".
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass().toString());

	// variables de conexion de correspondencia BD
	private Config config = new Config();
	/**
	 * null means conectar will look the data up through DatosConexion.
	 */
	private DatosConexionBD _dc = null;

	/**
	 * Stays 0 until conectar records a connection error code.
	 */
	private int errorCodigoBD;
}
