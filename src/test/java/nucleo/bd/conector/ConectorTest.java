/*
 * Integration tests for Conector that expect failures to show up in getError, getErrorMensaje and
 * getCodigoError rather than as exceptions. One test connects with the default configuration,
 * reads rows through the Resultado cursor, then closes and reconnects. Others connect by SID and
 * by data source, and one parses a small XML string to check node cloning. All tests share the
 * system property set once before them.
 */
package nucleo.bd.conector;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.nio.file.Path;

import javax.xml.parsers.SAXParserFactory;

import nucleo.bd.config.Config;
import nucleo.vo.DatosConexionBD;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

class ConectorTest {

	@BeforeAll
	static void carpetaNueva(@TempDir Path carpeta) {
		// Runs once before any test, so every Conector built below sees this fresh temporary
		// folder.
		System.setProperty("sustituto.bd.carpeta", carpeta.toString());
	}

	@Test
	void conectaPorServicioConConfigBDYCuentaLasFilas() {
		Conector con = new Conector();
		assertFalse(con.getError(), con.getErrorMensaje());
		assertTrue(con.verificarConexion());

		con.ejecutar("SELECT IDVISITAS, DOCUMENTO FROM AND_VISITAS WHERE IDVISITAS > 50 ORDER BY IDVISITAS");
		// The count must leave the cursor before the first row; otherwise the next call below
		// would not land on row 1.
		assertEquals(3, con.getNumRegistrosAfectados());
		Resultado res = con.getResultado();
		assertTrue(res.next());
		// Column positions start at 0, and the name lookup below matches a lowercase name.
		assertEquals("98", res.get(0));
		assertEquals("V-1002", res.get("documento"));
		assertEquals(1, res.getRow());
		assertEquals("3", res.toJSON().get("total"));

		con.ejecutar("SELECT IDVISITAS FROM AND_VISITAS WHERE IDVISITAS < 0");
		assertEquals(0, con.getNumRegistrosAfectados());
		// A query with no rows is expected to give an empty JSON object, not null.
		assertTrue(con.getResultado().toJSON().isEmpty());

		con.cerrar();
		assertFalse(con.verificarConexion());
		// Reconnects with the connection data stored by the first connect.
		con.reConectar();
		assertTrue(con.verificarConexion());
		assertNotNull(con.GetConector());
	}

	@Test
	void conectaPorSidYPorDataSource() {
		Conector sid = new Conector("oracle", "covchq", "desarrollo");
		assertFalse(sid.getError(), sid.getErrorMensaje());
		assertTrue(sid.verificarConexion());

		DatosConexionBD ds = new DatosConexionBD();
		ds.setHost("DATASOURCE");
		ds.setUsuario("jdbc/CdcDS");
		Conector jndi = new Conector(new Config(), ds);
		assertFalse(jndi.getError(), jndi.getErrorMensaje());
		jndi.ejecutar("SELECT * FROM PARAMETROS");
		assertFalse(jndi.getError(), jndi.getErrorMensaje());
		assertEquals(2, jndi.getNumRegistrosAfectados());
	}

	@Test
	void losFallosQuedanEnErrorSinExcepcion() {
		DatosConexionBD dc = new DatosConexionBD();
		dc.setHost("localhost");
		dc.setPuerto("1521");
		dc.setEsquema("PRUCDC");
		dc.setUsuario("CDC");
		dc.setContrasena("CHANGE_ME");
		new Conector(new Config(), dc).cerrar();
		// Changes the same DatosConexionBD object, so the next Conector connects with a wrong
		// password.
		dc.setContrasena("otra");
		Conector mala = new Conector(new Config(), dc);
		assertTrue(mala.getError());
		assertTrue(mala.getErrorMensaje().contains("[nucleo.bd.conector.Oracle][conectar]"), mala.getErrorMensaje());
		assertEquals(28000, mala.getCodigoError());
		// Same wrong password, now with a service set, expecting the same code 28000.
		dc.setServicio("PRUCDC");
		Conector porServicio = new Conector(new Config(), dc);
		assertTrue(porServicio.getError());
		assertEquals(28000, porServicio.getCodigoError());

		DatosConexionBD ds = new DatosConexionBD();
		ds.setHost("DATASOURCE");
		ds.setUsuario("jdbc/NoExiste");
		assertTrue(new Conector(new Config(), ds).getError());

		Conector motor = new Conector("mysql");
		assertTrue(motor.getError());
		assertTrue(motor.getErrorMensaje().contains("ClassNotFoundException"), motor.getErrorMensaje());
		// An unknown engine must leave verificarConexion returning false instead of throwing.
		assertFalse(motor.verificarConexion());

		Conector con = new Conector();
		con.ejecutar("SELECT * FROM NO_EXISTE");
		assertTrue(con.getError());
		assertTrue(con.getResultado().getError());
		assertTrue(con.getErrorMensaje().contains("NO_EXISTE"), con.getErrorMensaje());
	}

	@Test
	void clonarCopiaTodosLosHijos() throws Exception {
		HANDLERXML xml = new HANDLERXML(new String[2][1]);
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader("<a><b><c>x</c><d clonarpadre='1'>y</d></b></a>")), xml);
		NodoXML clon = (NodoXML) xml.ListXML.get(xml.ListXML.size() - 1);
		assertEquals(2, clon.Hijos.size());
		// The last node in the list is expected to be the clone, holding both children, with the
		// marked child's value suffixed "_0".
		assertEquals("y_0", ((NodoXML) clon.Hijos.get(1)).getValor());
	}
}
