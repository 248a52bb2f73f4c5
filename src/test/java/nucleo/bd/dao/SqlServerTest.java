/*
 * Runs the DAO insert, select, update and delete cycle with ConfigBD.MOTOR set to SQL_SERVER, on a
 * Conector built from a Config and hand-filled DatosConexionBD. ConfigBD.MOTOR is static shared
 * state, so restaurarMotor puts ORACLE back after each test and keeps the other tests on the
 * Oracle path.
 */
package nucleo.bd.dao;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import config.ConfigBD;
import nucleo.bd.config.Config;
import nucleo.bd.config.Motor;
import nucleo.bd.conector.Conector;
import nucleo.bd.conector.Resultado;
import nucleo.vo.DatosConexionBD;
import nucleo.vo.Respuesta;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SqlServerTest {

	@AfterEach
	void restaurarMotor() {
		ConfigBD.MOTOR = Motor.ORACLE;
	}

	@Test
	void insertSelectUpdateYDeleteEnSqlServer(@TempDir Path carpeta) {
		// The folder property and the engine are both set before the Conector is built, which
		// reads them when it is created.
		System.setProperty("sustituto.bd.carpeta", carpeta.toString());
		ConfigBD.MOTOR = Motor.SQL_SERVER;
		DatosConexionBD dc = new DatosConexionBD();
		dc.setHost("localhost");
		dc.setPuerto("1433");
		dc.setUsuario("sa");
		dc.setContrasena("clave");
		Conector con = new Conector(new Config(), dc);
		assertFalse(con.getError(), con.getErrorMensaje());
		assertTrue(con.verificarConexion());
		con.ejecutarIUD("CREATE TABLE CLIENTES (ID INT PRIMARY KEY, NOMBRE VARCHAR(20))");

		DAO dao = new DAO(con, "CLIENTES");
		Respuesta rsp = dao.insert("CLIENTES", new String[][]{{"ID", "1"}, {"NOMBRE", "'Ana'"}});
		assertFalse(rsp.getError(), rsp.getErrorMensaje());
		rsp = dao.select("NOMBRE", "ID = 1");
		assertEquals(1, rsp.getNumRegistros());
		Resultado res = (Resultado) rsp.getResultado();
		res.first();
		assertEquals("Ana", res.get("NOMBRE"));

		assertFalse(dao.update("CLIENTES", new String[][]{{"NOMBRE", "'Eva'"}}, "ID = 1").getError());
		// The JSON shows that the SQL Server path also lowercases column names and numbers rows
		// from 1 as strings.
		assertEquals("{\"total\":\"1\",\"datos\":{\"1\":{\"nombre\":\"Eva\"}}}", ((Resultado) dao.select("NOMBRE", "").getResultado()).toJSON().toString());
		assertFalse(dao.delete("ID = 1").getError());
		assertEquals(0, dao.select("NOMBRE", "").getNumRegistros());
	}
}
