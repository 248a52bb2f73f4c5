package nucleo.bd.orm;

/**
*	Compilacion de definicion de clases para el generador de VO.
*
*	Declaraciones Posibles de variables:
*	
*	-Nombre del paquete nombrePaquete -> :nombrePaquete
*	-Fecha generacion fechaGeneracion -> :fechaGeneracion
*	-Nombre clase nombreClase -> :nombreClase
*	-Imports clase imports -> :imports
*	-Metodos del clase declaracionMetodos ->:declaracionMetodos
*	-Variables del clase declaracionVariables ->:declaracionVariables
*	-Contructores de la clase declaracionConstructores ->:declaracionConstructores
*	-Metodo inicializador de la clase metodoInicializador ->:metodoInicializador
*	
*	@info Definiciones para generador de VO, CORE
*/

public class DefinicionClases {
	
	/**
	 * The :name tags are replaced with replaceAll in VO.generarArchivo. Every tag here must match
	 * one of those calls, or it stays as literal text in the generated class.
	 */
	public static String VO=
		"/**"+
		"\n* Archivo tipo VO, generado por GeneradorORM.\n"+
		"*\n"+
		"*\t @author Autor Ejemplo\n"+
		"*\t @version 0.1b, 26/01/2012 03:02 PM\n"+
		"*\n"+
		"*\t Fecha Generacion: :fechaGeneracion\n*/\n"+
		"\n"+
		"package :nombrePaquete;\n"+
		"\n"+
		":imports\n"+
		"\n"+
		"public class :nombreClase extends VO {\n"+
		":declaracionVariables\n"+
		"\n"+
		":declaracionConstructores\n"+
		":metodoInicializador\n"+
		":declaracionMetodos"+
		"\n}"
	;

	
}
