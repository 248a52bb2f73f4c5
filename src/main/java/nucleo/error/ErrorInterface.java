package nucleo.error;

/**
 * <b>Interface:</b> <br>
 * <p>
 * 	Esta interface permite a las clases saber si existeron errores o no en la
 * 	ejecución de la clase
 * <ul>
 * 	Métodos publicos (a implementar)
 * 		<li>{@link #getError()}</li>
 * 		<li>{@link #getErrorMensaje()}</li>
 * </ul>
 */

public interface ErrorInterface 
{
	/**
	 * Permite consultar la bandera que indica si existo un error o no
	 * @return boolean error; true si existio un error, false en caso
	 * contrario
	 */
	public boolean getError();
	
	/**
	 * Permite obtener el mensaje de error generado en la ejecución de la clase
	 * @return String errorMsg; mensaje de error generado en la clase, si no
	 * hubo error
	 * retorna "" (cadena vacia)
	 */
	public String getErrorMensaje();
}
