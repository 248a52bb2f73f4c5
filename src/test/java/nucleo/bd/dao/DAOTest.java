/*
 * Exercises DAO against the database its connector opens. It covers selects by VO or by condition
 * with paging, ordering and search; inserts, updates and deletes by VO or by name-value pairs;
 * sequences; transactions with savepoints; procedures; and error reporting. The helpers filas,
 * columna and valor turn a Respuesta into rows, into a space-separated column or into one value.
 * INVENTARIO is created once before all tests, while AND_VISITAS and PARAMETROS are read as found
 * in that database. All tests share one database, so each insert uses its own IDVISITAS.
 */
package nucleo.bd.dao;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;

import nucleo.bd.conector.Resultado;
import nucleo.bd.sql.SQL;
import nucleo.vo.DateVO;
import nucleo.vo.Respuesta;
import nucleo.vo.VisitaVO;

import org.h2.tools.SimpleResultSet;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DAOTest {

	/**
	 * Runs once before any test, so the folder property is set before the first DAO builds its
	 * connector. INVENTARIO gets seven rows with IDs 10 to 70, and row 20 has a NULL PRECIO for
	 * the null-cell test.
	 */
	@BeforeAll
	static void carpetaNueva(@TempDir Path carpeta) {
		System.setProperty("sustituto.bd.carpeta", carpeta.toString());
		new DAO().conector.ejecutarIUD("CREATE TABLE INVENTARIO (ID NUMBER(10) PRIMARY KEY, NOMBRE VARCHAR2(20), PRECIO NUMBER(10)) AS SELECT * FROM (VALUES"
				+ " (10, 'TUERCA', 5), (20, 'PERNO', NULL), (30, 'ARANDELA', 2), (40, 'CLAVO', 1), (50, 'REMACHE', 3), (60, 'BISAGRA', 9), (70, 'MARTILLO', 7))");
	}

	/** Los valores de una columna, separados por espacios, en el orden en que llegan las filas. */
	private static String columna(Respuesta rsp, String campo) {
		// beforeFirst rewinds the cursor, so the helper works even on a Resultado that was already
		// read. IDs 10, 20 and 30 give "10 20 30", and no rows give an empty string.
		Resultado res = filas(rsp);
		res.beforeFirst();
		String valores = "";
		while (res.next()) {
			valores += (valores.isEmpty() ? "" : " ") + res.get(campo);
		}
		return valores;
	}

	/**
	 * Fails the test with the engine's message when the Respuesta reports an error; otherwise it
	 * casts the result to Resultado.
	 */
	private static Resultado filas(Respuesta rsp) {
		assertFalse(rsp.getError(), rsp.getErrorMensaje());
		return (Resultado) rsp.getResultado();
	}

	private static String valor(DAO dao, String campo, String condicion) {
		Resultado res = filas(dao.select(campo, condicion));
		// Returns the first column of the first row, or null when no row matches, which tests use
		// to check that a row is gone.
		return res.first() ? res.get(0) : null;
	}

	@Test
	void selectPorVOYPorCondicion() {
		DAO dao = new DAO("AND_VISITAS");
		VisitaVO vo = new VisitaVO();
		vo.set("ESTADO", "REALIZADA", null);
		Respuesta rsp = dao.select(vo);
		// The row count also appears as the string total in the JSON form.
		assertEquals(2, rsp.getNumRegistros());
		assertEquals("2", filas(rsp).toJSON().get("total"));
		assertEquals(2, filas(dao.select("DOCUMENTO", vo)).getNumRegistros());
		assertEquals(3, filas(dao.select("IDVISITAS", "IDVISITAS < 300 AND ESTADO <> 'ANULADA'")).getNumRegistros());

		// Ordering by IDVISITAS DESC adds an ORDEN column, so only the highest ID in the range,
		// 218, gets rank 1.
		Resultado res = filas(dao.select("IDVISITAS", "IDVISITAS BETWEEN 50 AND 299", "IDVISITAS", "DESC"));
		while (res.next()) {
			assertEquals(res.get("IDVISITAS").equals("218"), res.get("ORDEN").equals("1"));
		}
	}

	@Test
	void selectPaginadoBuscadoYSobreVariasTablas() {
		DAO dao = new DAO("AND_VISITAS");
		// Read from the calls in this file, the arguments after fields and condition are page
		// size, page number, order field, direction, search field and search text. Page 1 of size
		// 10 holds all 4 visits under 300.
		Respuesta pagina = dao.select("IDVISITAS", "IDVISITAS < 300", "10", "1", "IDVISITAS", "ASC", "", "");
		assertEquals(4, pagina.getNumRegistros());
		assertEquals("4", filas(pagina).toJSON().get("total"));

		assertEquals(3, dao.select("IDVISITAS", "IDVISITAS < 300", "-1", "-1", "", "", "IDVISITAS", "8").getNumRegistros());

		// A comma-separated table list with a condition that joins nothing gives every pair of
		// matching rows, so 8 rows come back and columns of both tables can be read.
		Respuesta unidas = dao.select("PARAMETROS,AND_VISITAS", "*", "IDPARAMETRO < 3 AND IDVISITAS < 300", "10", "1", "", "", "", "");
		Resultado res = filas(unidas);
		assertEquals(8, unidas.getNumRegistros());
		res.first();
		assertNotNull(res.get("NOMBRE"));
		assertNotNull(res.get("DOCUMENTO"));
	}

	@Test
	void paginasYOrdenComoLosDaOracle() {
		DAO dao = new DAO("INVENTARIO");
		// Page n of size 3 holds rows 3(n-1)+1 to 3n of the ordered set, so page 3 of seven rows
		// holds only 70.
		assertEquals("10 20 30", columna(dao.select("ID,NOMBRE", "", "3", "1", "ID", "ASC", "", ""), "ID"));
		assertEquals("40 50 60", columna(dao.select("ID,NOMBRE", "", "3", "2", "ID", "ASC", "", ""), "ID"));
		assertEquals("70", columna(dao.select("ID,NOMBRE", "", "3", "3", "ID", "ASC", "", ""), "ID"));
		Respuesta descendente = dao.select("ID,NOMBRE", "", "3", "1", "ID", "DESC", "", "");
		assertEquals("70 60 50", columna(descendente, "ID"));
		// N_REGISTROS repeats the total count, 7, on every row of the page; it is not the page
		// size.
		assertEquals("7 7 7", columna(descendente, "N_REGISTROS"));
		// The four-argument form orders without paging: by NOMBRE, ARANDELA (30) comes first and
		// TUERCA (10) last.
		assertEquals("30 60 40 70 20 50 10", columna(dao.select("ID,NOMBRE", "", "NOMBRE", "ASC"), "ID"));
	}

	@Test
	void busquedaEnUnaPaginaSinCondicion() {
		// Lowercase er still matches TUERCA and PERNO, so the search ignores case, and with an
		// empty condition the search alone filters the page.
		assertEquals("10 20", columna(new DAO("INVENTARIO").select("ID,NOMBRE", "", "3", "1", "ID", "ASC", "NOMBRE", "er"), "ID"));
	}

	@Test
	void celdaNulaQuedaEnElJson() {
		// toJSON keys rows by 1-based position as strings and lowercases column names; a NULL cell
		// stays as a key with a null value.
		JSONObject datos = (JSONObject) filas(new DAO("INVENTARIO").select("ID,PRECIO", "ID = 20")).toJSON().get("datos");
		JSONObject fila = (JSONObject) datos.get("1");
		assertEquals("20", fila.get("id"));
		assertTrue(fila.containsKey("precio") && fila.get("precio") == null, fila.toString());
	}

	@Test
	void insertPorVOConFechaYPorParesNombreValor() {
		DAO dao = new DAO("AND_VISITAS");
		// nueva fills every field and gives FECHA_ACTUALIZA its date format; startsWith lets the
		// stored timestamp come back with extra fractional digits.
		Respuesta rsp = dao.insert(VisitaVO.nueva("300", "NUEVA", "2026-12-17 10:15:00"));
		assertFalse(rsp.getError(), rsp.getErrorMensaje());
		assertTrue(valor(dao, "FECHA_ACTUALIZA", "IDVISITAS = 300").startsWith("2026-12-17 10:15:00"));

		// Pairs are written as given, so text values carry their own quotes; the insert still
		// succeeds with a leading pair of nulls.
		assertFalse(dao.insert("PARAMETROS", new String[][]{{null, null}, {"IDPARAMETRO", "3"}, {"NOMBRE", "'CIUDAD'"}, {"VALOR", "'Quito'"}}).getError());
		// valor selects from the DAO's current table, so the table is switched to PARAMETROS
		// before reading back.
		dao.setTabla("PARAMETROS");
		assertEquals("Quito", valor(dao, "VALOR", "IDPARAMETRO = 3"));
	}

	@Test
	void insertRechazaUnVOConFallas() {
		DAO dao = new DAO("AND_VISITAS");
		VisitaVO vo = new VisitaVO();
		vo.set("IDVISITAS", "301", null);
		// The VO lacks the required ESTADO, so insert returns the validation error and row 301 is
		// never written.
		Respuesta rsp = dao.insert(vo);
		assertTrue(rsp.getError());
		assertTrue(rsp.getErrorMensaje().contains("El campo 'ESTADO' es requerido"), rsp.getErrorMensaje());
		assertNull(valor(dao, "IDVISITAS", "IDVISITAS = 301"));
	}

	@Test
	void updateYDelete() {
		DAO dao = new DAO("AND_VISITAS");
		assertFalse(dao.insert(VisitaVO.nueva("400", "NUEVA", "2026-01-02 03:04:05")).getError());

		VisitaVO cambios = new VisitaVO();
		cambios.set("ESTADO", "CERRADA", null);
		// The VO carries only the ESTADO change, and the condition string picks the row to update.
		assertFalse(dao.update(cambios, "IDVISITAS = 400").getError());
		assertEquals("CERRADA", valor(dao, "ESTADO", "IDVISITAS = 400"));

		// This form takes the table name and pairs, with text quoted by the caller.
		assertFalse(dao.update("AND_VISITAS", new String[][]{{"DOCUMENTO", "'D-400'"}}, "IDVISITAS = 400").getError());
		assertEquals("D-400", valor(dao, "DOCUMENTO", "IDVISITAS = 400"));

		assertFalse(dao.delete("IDVISITAS = 400").getError());
		assertNull(valor(dao, "IDVISITAS", "IDVISITAS = 400"));
	}

	@Test
	void updatePorVOConFecha() {
		DAO dao = new DAO("AND_VISITAS");
		assertFalse(dao.insert(VisitaVO.nueva("410", "NUEVA", "2026-01-02 03:04:05")).getError());
		VisitaVO cambios = new VisitaVO();
		DateVO fecha = new DateVO("2026-06-30 18:00:00");
		// Passing getFormato as the third argument attaches the date's format to the field, the
		// same way nueva does.
		cambios.set("FECHA_ACTUALIZA", fecha.getFecha(), fecha.getFormato());
		Respuesta rsp = dao.update(cambios, "IDVISITAS = 410");
		assertFalse(rsp.getError(), rsp.getErrorMensaje());
		assertTrue(valor(dao, "FECHA_ACTUALIZA", "IDVISITAS = 410").startsWith("2026-06-30 18:00:00"));
	}

	@Test
	void deletePorVOGeneraSqlQueElMotorCorre() {
		DAO dao = new DAO("AND_VISITAS");
		assertFalse(dao.insert(VisitaVO.nueva("450", "NUEVA", "2026-01-02 03:04:05")).getError());
		VisitaVO vo = new VisitaVO();
		vo.set("IDVISITAS", "450", null);
		vo.set("ESTADO", "NUEVA", null);
		// SQL builds the DELETE text for the ORACLE dialect from the VO's set fields, and it runs
		// straight on the DAO's connector, whose error flag is checked afterwards.
		SQL sql = new SQL("ORACLE");
		dao.conector.ejecutarIUD(sql.delete(vo));
		assertFalse(dao.conector.getError(), dao.conector.getErrorMensaje());
		assertNull(valor(dao, "IDVISITAS", "IDVISITAS = 450"));
	}

	@Test
	void valorDeSecuencia() {
		DAO dao = new DAO();
		// The sequence starts at 500, so the first two calls return "500" and "501" as strings,
		// while an unknown sequence gives an error Respuesta.
		dao.conector.ejecutarIUD("CREATE SEQUENCE SEC_AND_VISITAS START WITH 500");
		Respuesta rsp = dao.obtenerValorSecuencia("SEC_AND_VISITAS");
		assertFalse(rsp.getError(), rsp.getErrorMensaje());
		assertEquals("500", rsp.getResultado());
		assertEquals("501", dao.obtenerValorSecuencia("SEC_AND_VISITAS").getResultado());
		assertTrue(dao.obtenerValorSecuencia("SEC_NO_EXISTE").getError());
	}

	@Test
	void transaccionConfirmadaYPuntoDeRetorno() throws SQLException {
		DAO dao = new DAO("AND_VISITAS");
		// Both inserts share one open transaction. Rolling back to the savepoint drops only 601,
		// and finalizarTransaccion commits 600, which a new DAO then sees.
		dao.iniciarTransaccion();
		assertFalse(dao.insert(VisitaVO.nueva("600", "NUEVA", "2026-01-02 03:04:05")).getError());
		Savepoint punto = dao.GetConector().setSavepoint();
		assertFalse(dao.insert(VisitaVO.nueva("601", "NUEVA", "2026-01-02 03:04:05")).getError());
		dao.reversarTransaccion(punto);
		dao.finalizarTransaccion();

		DAO otro = new DAO("AND_VISITAS");
		assertEquals("600", valor(otro, "IDVISITAS", "IDVISITAS = 600"));
		assertNull(valor(otro, "IDVISITAS", "IDVISITAS = 601"));
	}

	@Test
	void transaccionConErrorSeReversa() {
		DAO dao = new DAO("AND_VISITAS");
		dao.iniciarTransaccion();
		assertFalse(dao.insert(VisitaVO.nueva("700", "NUEVA", "2026-01-02 03:04:05")).getError());
		// A duplicate key inside the transaction makes finalizarTransaccion roll back everything,
		// so the first insert of 700 is lost as well.
		assertTrue(dao.insert(VisitaVO.nueva("700", "DOBLE", "2026-01-02 03:04:05")).getError());
		dao.finalizarTransaccion();
		assertNull(valor(new DAO("AND_VISITAS"), "IDVISITAS", "IDVISITAS = 700"));

		DAO otro = new DAO("AND_VISITAS");
		otro.iniciarTransaccion();
		assertFalse(otro.insert(VisitaVO.nueva("701", "NUEVA", "2026-01-02 03:04:05")).getError());
		// reversarTransaccion without a savepoint undoes the whole transaction before it is
		// finished.
		otro.reversarTransaccion();
		otro.finalizarTransaccion();
		assertNull(valor(new DAO("AND_VISITAS"), "IDVISITAS", "IDVISITAS = 701"));
	}

	@Test
	void unFalloOUnDAORecolectadoNoDetienenAlConector() throws Throwable {
		DAO dao = new DAO("AND_VISITAS");
		// A failed select on this DAO must not stop the same connector from starting a
		// transaction.
		assertTrue(dao.select("NO_EXISTE", "").getError());
		dao.iniciarTransaccion();
		assertFalse(dao.insert(VisitaVO.nueva("702", "NUEVA", "2026-01-02 03:04:05")).getError());
		// A second DAO sharing the connector is finalized by hand, as the garbage collector would
		// do; the open transaction on the shared connector must still commit.
		new DAO(dao.conector, "AND_VISITAS").finalize();
		dao.finalizarTransaccion();
		assertEquals("702", valor(dao, "IDVISITAS", "IDVISITAS = 702"));
	}

	/** Procedimiento SUMAR(a, b, OUT r) del motor, como alias de H2. */
	public static ResultSet sumar(Connection con, Integer a, Integer b, Integer r) throws SQLException {
		// H2 first calls the alias with the URL jdbc:columnlist:connection only to learn the
		// result columns, so no row is added then. On the real call the single row holds a, b and
		// their sum in R.
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("A", Types.INTEGER, 10, 0);
		rs.addColumn("B", Types.INTEGER, 10, 0);
		rs.addColumn("R", Types.INTEGER, 10, 0);
		if (!con.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
			rs.addRow(a, b, a + b);
		}
		return rs;
	}

	@Test
	void procedimientoDevuelveLosParametrosDeSalida() throws SQLException {
		DAO dao = new DAO();
		// CREATE ALIAS binds SUMAR to the static sumar method above, so the call syntax below
		// reaches it.
		dao.conector.ejecutarIUD("CREATE ALIAS SUMAR FOR \"nucleo.bd.dao.DAOTest.sumar\"");
		// Two inputs are bound and one INTEGER output is registered. Parameter 3 then reads 2 + 3
		// = 5.
		CallableStatement cs = dao.ejecutarProcedimiento("{call SUMAR(?,?,?)}", new Object[]{2, 3}, new int[]{Types.INTEGER});
		assertNotNull(cs, dao.conector.getErrorMensaje());
		assertEquals(5, cs.getInt(3));
		// An unknown procedure makes ejecutarProcedimiento return null and sets the connector's
		// error flag.
		assertNull(dao.ejecutarProcedimiento("{call NO_EXISTE(?)}", new Object[]{1}, null));
		assertTrue(dao.conector.getError());
	}

	@Test
	void sentenciaFallidaVuelveEnLaRespuesta() {
		DAO dao = new DAO("NO_EXISTE");
		Respuesta rsp = dao.select("*", "");
		assertTrue(rsp.getError());
		// Error messages start with the class and method in brackets.
		assertTrue(rsp.getErrorMensaje().startsWith("[nucleo.bd.dao.DAO][select]"), rsp.getErrorMensaje());
		assertTrue(dao.delete("1 = 1").getError());
	}
}
