/*
 * Checks that Config reads the database settings (engine oracle, schema cdc) and that
 * DatosConexion resolves connection data by engine, schema and environment. It covers both the
 * general get and the getDesarrollo, getPruebas and getProduccion shortcuts. Each lookup answers
 * with a Respuesta: on success getResultado holds a DatosConexionBD, and on an unknown schema
 * getError is set and the result is null.
 */
package nucleo.bd.config;

import static org.junit.jupiter.api.Assertions.*;

import nucleo.vo.DatosConexionBD;
import nucleo.vo.Respuesta;

import org.junit.jupiter.api.Test;

class DatosConexionTest {

	@Test
	void configLeeConfigBDYDatosConexionDaLosDatosDeCadaAmbiente() {
		Config config = new Config();
		assertFalse(config.getError());
		assertEquals("oracle", config.MOTOR);
		assertEquals("cdc", config.ESQUEMA);

		// The cast assumes the lookup succeeded; a failed Respuesta has a null result, so
		// getServicio would throw NullPointerException rather than fail an assertion.
		DatosConexionBD pruebas = (DatosConexionBD) DatosConexion.get(config.MOTOR, config.ESQUEMA, config.AMBIENTE).getResultado();
		assertEquals("PRUCDC", pruebas.getServicio());
		assertEquals("CDC", pruebas.getUsuario());
		// Engine and schema are passed in mixed case here, so the lookup is expected to ignore
		// case for both.
		assertEquals("descovch", ((DatosConexionBD) DatosConexion.getDesarrollo("ORACLE", "covchq").getResultado()).getEsquema());
		assertEquals("descobra", ((DatosConexionBD) DatosConexion.getPruebas("oracle", "COBRA").getResultado()).getServicio());
		assertEquals("1525", ((DatosConexionBD) DatosConexion.getProduccion("oracle", "cdc").getResultado()).getPuerto());
	}

	@Test
	void esquemaDesconocidoDaErrorConMensaje() {
		Respuesta rsp = DatosConexion.get("oracle", "noexiste", "pruebas");
		assertTrue(rsp.getError());
		// The message names the key that was looked up, with the schema capitalized as Noexiste.
		assertTrue(rsp.getErrorMensaje().contains("config.bd.oracle.Noexiste"), rsp.getErrorMensaje());
		assertNull(rsp.getResultado());
		assertTrue(DatosConexion.getProduccion("oracle", "noexiste").getError());
	}
}
