/*
 * Generates VO source code from live table metadata with nucleo.bd.orm.VO, compiles it with the
 * JDK compiler, loads the class and inserts an instance through DAO. The chain checks three
 * things. The generated code must compile against the current class path. It must pick up the
 * matching sequence. Its setters and table data must be accepted by DAO.insert.
 */
package nucleo.bd.orm;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import nucleo.bd.conector.Conector;
import nucleo.bd.conector.Resultado;
import nucleo.bd.dao.DAO;
import nucleo.vo.DateVO;
import nucleo.vo.NumberVO;
import nucleo.vo.Respuesta;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneradorVOTest {

	@Test
	void generaUnVOQueCompilaYSeInsertaConDAO(@TempDir Path carpeta) throws Exception {
		System.setProperty("sustituto.bd.carpeta", carpeta.toString());
		Conector con = new Conector();
		con.ejecutarIUD("CREATE TABLE PRUEBA_ORM (ID NUMBER(10) PRIMARY KEY, NOMBRE VARCHAR2(20) NOT NULL, FECHA DATE, ALTA TIMESTAMP, NOTA CLOB)");
		con.ejecutarIUD("CREATE TABLE PRUEBA_SIN_LLAVE (COD VARCHAR2(5))");
		// A sequence named SEC_ plus the table name is created, and the generated source must pass
		// that name to setSecuenciaVO.
		con.ejecutarIUD("CREATE SEQUENCE SEC_PRUEBA_ORM");
		assertFalse(con.getError(), con.getErrorMensaje());

		// One file is written per table under the app.vo package folders inside gen;
		// PRUEBA_SIN_LLAVE has no primary key.
		VO generador = new VO(con, carpeta.resolve("gen").toString(), "app.vo", new String[]{"PRUEBA_ORM", "PRUEBA_SIN_LLAVE"}, "CDC");
		assertFalse(generador.getError());
		Path fuente = carpeta.resolve("gen").resolve("app").resolve("vo").resolve("PRUEBA_ORM.java");
		String codigo = Files.readString(fuente);
		assertTrue(codigo.contains("this.setSecuenciaVO(\"SEC_PRUEBA_ORM\");"), codigo);

		Path clases = Files.createDirectory(carpeta.resolve("clases"));
		// Both files are compiled with the test class path so they can see nucleo.vo, and 0 means
		// the compile succeeded. ToolProvider returns null on a runtime without a compiler.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", System.getProperty("java.class.path"), "-d", clases.toString(), fuente.toString(), fuente.resolveSibling("PRUEBA_SIN_LLAVE.java").toString()));

		// The loader's parent is the test's own loader, so the loaded class shares nucleo.vo.VO
		// with this code and the cast works.
		try (URLClassLoader cargador = new URLClassLoader(new URL[]{clases.toUri().toURL()}, getClass().getClassLoader())) {
			Class<?> clase = cargador.loadClass("app.vo.PRUEBA_ORM");
			nucleo.vo.VO vo = (nucleo.vo.VO) clase.getConstructor().newInstance();
			DAO dao = new DAO(con);
			String id = (String) dao.obtenerValorSecuencia(vo.getSecuenciaVO()).getResultado();
			// Setters are found by reflection with the types the generator chose: NumberVO for
			// NUMBER, String for VARCHAR2 and DateVO for DATE.
			clase.getMethod("setId", NumberVO.class).invoke(vo, new NumberVO(id));
			clase.getMethod("setNombre", String.class).invoke(vo, "Ana");
			clase.getMethod("setFecha", DateVO.class).invoke(vo, new DateVO("2026-12-17 10:15:00"));

			Respuesta rsp = dao.insert(vo);
			assertFalse(rsp.getError(), rsp.getErrorMensaje());
			// A DAO built on a connector alone has no table, so setTabla is needed before the
			// select.
			dao.setTabla("PRUEBA_ORM");
			Resultado res = (Resultado) dao.select("NOMBRE", "ID = " + id).getResultado();
			assertTrue(res.first());
			assertEquals("Ana", res.get("NOMBRE"));
		}
	}
}
