/*
 * Checks VO formatting and validation through VisitaVO, and the NumberVO and DateVO value types.
 * getDatosVO returns one row per field as name, SQL-ready value, type and format, and records
 * errors or warnings on the VO instead of throwing. NumberVO normalizes number text and checks
 * digit counts, and DateVO formats the current or a given date.
 */
package nucleo.vo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VOTest {

	@Test
	void getDatosVOFormateaCadaTipo() {
		VisitaVO vo = VisitaVO.nueva("1,200", "O'HARA", "2026-12-17 10:15:00");
		String[][] datos = vo.getDatosVO();
		assertFalse(vo.getError(), vo.getErrorMensaje());
		// Thousands separators are removed from numbers, text is quoted with inner single quotes
		// doubled, and dates keep their format in the fourth slot; row 4 is FECHA_ACTUALIZA by
		// field order.
		assertArrayEquals(new String[]{"IDVISITAS", "1200", "NumberVO", null}, datos[0]);
		assertArrayEquals(new String[]{"ESTADO", "'O''HARA'", "String", null}, datos[1]);
		assertArrayEquals(new String[]{"FECHA_ACTUALIZA", "2026-12-17 10:15:00", "DateVO", "yyyy-MM-dd HH24:mi:ss"}, datos[4]);
		// A quote inside a date value is doubled as well.
		assertEquals("17 d''octubre 2026", VisitaVO.nueva("1", "X", "17 d'octubre 2026").getDatosVO()[4][1]);

		VisitaVO parcial = new VisitaVO();
		// Field names match regardless of case, while an unknown name raises a warning rather than
		// an error. getDatosVONotNull then keeps only the one field that was set.
		parcial.set("estado", "NUEVA", null);
		parcial.set("NO_EXISTE", "x", null);
		assertTrue(parcial.getWarning());
		String[][] noNulos = parcial.getDatosVONotNull();
		assertEquals(1, noNulos.length);
		assertEquals("'NUEVA'", noNulos[0][1]);
	}

	@Test
	void reglasDeCamposRequeridosTextoYNumeros() {
		VisitaVO sinEstado = new VisitaVO();
		sinEstado.set("IDVISITAS", "5", null);
		// A missing required field makes getDatosVO return null and sets the message.
		assertNull(sinEstado.getDatosVO());
		assertTrue(sinEstado.getErrorMensaje().contains("El campo 'ESTADO' es requerido"));

		VisitaVO largo = VisitaVO.nueva("5", "ESTADO DEMASIADO LARGO PARA LA COLUMNA", "2026-12-17 10:15:00");
		// ESTADO has length 20, so longer text is cut to its first 20 characters with a warning,
		// not an error.
		assertEquals("'ESTADO DEMASIADO LAR'", largo.getDatosVO()[1][1]);
		assertTrue(largo.getWarningMensaje().contains("Campo ESTADO truncado"));

		// IDVISITAS has length "10,0", so 11 integer digits is an error.
		VisitaVO ancho = VisitaVO.nueva("12345678901", "NUEVA", "2026-12-17 10:15:00");
		ancho.getDatosVO();
		assertTrue(ancho.getError());
		assertTrue(ancho.getErrorMensaje().contains("El campo 'IDVISITAS' de tipo NumberVO no tiene las longitudes"));
	}

	@Test
	void numberVOYDateVO() {
		NumberVO n = new NumberVO("1,234.50");
		// 1234.50 has 4 integer and 2 decimal digits, so (4, 2) fits and 3 integer digits are too
		// few.
		assertEquals("1234.50", n.getNumero());
		assertTrue(n.comprobarFormato(4, 2));
		assertFalse(n.comprobarFormato(3, 2));
		// The pattern pads to 5 integer and 3 decimal digits.
		assertEquals("01234.500", n.getNumero("00000.000"));
		assertEquals("3", new NumberVO(3.0).getNumero());
		assertEquals("6500", new NumberVO("6.5e+3").getNumero());
		// Text that does not parse as a number gives NaN.
		assertEquals("NaN", new NumberVO("1.2.3").getNumero());

		NumberVO reusado = new NumberVO("123456789");
		// set replaces the earlier value: -1.25E-4 comes out in plain notation as -0.000125, with
		// 6 decimal digits, and 1.5E10 has an 11-digit integer part.
		reusado.set(-1.25E-4);
		assertEquals("-0.000125", reusado.getNumero());
		assertTrue(reusado.comprobarFormato(2, 6));
		reusado.set(1.5E10);
		assertEquals("15000000000", reusado.getValorParteEntera());
		reusado.set("-1");
		// comprobarFormato(1, 0) accepts -1, so the minus sign is not counted as a digit.
		assertTrue(reusado.comprobarFormato(1, 0));
		// SD is a static decimal separator shared by all instances, so it is saved and restored in
		// finally to leave other tests unaffected.
		String separador = NumberVO.SD;
		NumberVO.SD = ",";
		try {
			assertEquals("12,34", new NumberVO("12", "34").getNumero());
		} finally {
			NumberVO.SD = separador;
		}

		// With no argument DateVO takes the current time in yyyy-MM-dd HH:mm:ss form, and a null
		// date with a pattern formats the current time with that pattern.
		assertTrue(new DateVO().getFecha().matches("\\d{4}-\\d\\d-\\d\\d ([01]\\d|2[0-3]):\\d\\d:\\d\\d"));
		assertEquals("17/12/2026", new DateVO("17/12/2026", "dd/MM/yyyy").getFecha());
		assertTrue(new DateVO(null, "yyyy").getFecha().matches("\\d{4}"));
	}
}
