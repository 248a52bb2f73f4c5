/*
 * Checks the helpers in nucleo.miscelanea: turning a JDBC ResultSet into nested lists and into the
 * total/datos JSON shape, writing a text file with Archivo, and capitalizing words. Queries run on
 * a throwaway in-memory H2 database.
 */
package nucleo.miscelanea;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;

import org.json.simple.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MiscelaneaTest {

	private static ResultSet filas(Connection con, String sql) throws Exception {
		// Each call runs the query again and returns a new scrollable, read-only result set, so
		// the same query can feed several helpers.
		return con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery(sql);
	}

	@Test
	void resultSetAListasYAJson() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:")) {
			String sql = "SELECT * FROM (VALUES (1, 'uno'), (2, NULL)) AS T(ID, NOMBRE)";
			// Values come back as strings in row order, and a NULL stays null.
			assertEquals(Arrays.asList(Arrays.asList("1", "uno"), Arrays.asList("2", null)), ResultSetToArrayList.extract(filas(con, sql)));

			// The second argument is the row count given as total; with 0, parsearDatos returns
			// null.
			JSONObject json = ResultSetToJSONSimple.parsearDatos(filas(con, sql), 2);
			assertEquals("{\"total\":\"2\",\"datos\":{\"1\":{\"id\":\"1\",\"nombre\":\"uno\"},\"2\":{\"id\":\"2\",\"nombre\":null}}}", json.toString());
			assertNull(ResultSetToJSONSimple.parsearDatos(filas(con, sql), 0));
			// The pair whose name is null is left out of the object.
			assertEquals("{\"a\":\"1\"}", ResultSetToJSONSimple.exportJson(new String[][]{{"a", "1"}, {null, "2"}}).toString());
		}
	}

	@Test
	void archivoGuardaElTexto(@TempDir Path carpeta) throws Exception {
		Archivo arc = new Archivo();
		arc.crearArchivo(carpeta.resolve("salida").toString(), "nota.txt");
		arc.escribir("hola ");
		arc.escribir("mundo");
		arc.cerrar();
		assertFalse(arc.getError(), arc.getErrorMensaje());
		assertEquals("hola mundo", Files.readString(carpeta.resolve("salida").resolve("nota.txt")));

		// After cerrar the file is closed, so another escribir records an IOException in the error
		// message.
		arc.escribir("otra vez");
		assertTrue(arc.getErrorMensaje().contains("[nucleo.miscelanea.Archivo][escribir][IOException]"));
	}

	@Test
	void primeraLetraDeCadaPalabraEnMayuscula() {
		assertEquals("Hola Mundo", ConvertirPrimeraEnMayuscula.convertir("hOLA mUNDO"));
		// Only the first letter of each word stays upper case, and an underscore does not start a
		// new word.
		assertEquals("Sql_server", ConvertirPrimeraEnMayuscula.convertir("SQL_SERVER"));
	}
}
