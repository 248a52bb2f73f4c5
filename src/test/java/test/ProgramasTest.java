/*
 * Runs the main methods of the pruebaSelect and retornoErrores programs and checks what they
 * print. lineas swaps System.out for a buffer during the run, restores it in finally, and splits
 * the output on the platform line separator.
 */
package test;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProgramasTest {

	@BeforeAll
	static void carpetaNueva(@TempDir Path carpeta) {
		System.setProperty("sustituto.bd.carpeta", carpeta.toString());
	}

	private static String[] lineas(Runnable programa) {
		PrintStream original = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(salida, true));
		try {
			programa.run();
		} finally {
			System.setOut(original);
		}
		return salida.toString().split(System.lineSeparator());
	}

	@Test
	void pruebaSelectImprimeDiezConsultasEnJson() {
		String[] lineas = lineas(() -> pruebaSelect.main(new String[0]));
		assertEquals(20, lineas.length);
		for (int i = 0; i < 10; i++) {
			assertEquals("Prueba " + i, lineas[2 * i]);
			assertTrue(lineas[2 * i + 1].startsWith("{\"total\":"), lineas[2 * i + 1]);
		}
		assertTrue(lineas[1].contains("\"nombre\":\"VISITAS_POR_DIA\""), lineas[1]);
		assertTrue(lineas[15].contains("\"total\":\"3\""), lineas[15]);
	}

	@Test
	void retornoErroresImprimeElErrorDelSelect() {
		String[] lineas = lineas(() -> retornoErrores.main(new String[0]));
		assertEquals(1, lineas.length);
		// retornoErrores prints exactly one line holding the DAO select error message.
		assertTrue(lineas[0].startsWith("Mensaje: [nucleo.bd.dao.DAO][select]"), lineas[0]);
	}
}
