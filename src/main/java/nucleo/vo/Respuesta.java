package nucleo.vo;

import nucleo.error.ErrorInterface;
import nucleo.warning.WarningInterface;

/**
 * <b>Clase:</b> <br>
 * <p>
 * 	<b>Descripcion:</b><br>
 * 	Esta clase contendrá todos los métodos getter y setter para poder
 * 	enviar y usar la información del objeto.
 * 	La clase VO's servirán para poder enviar la información en los 
 * 	controles
 * <ul>
 * 	Métodos private:
 * 		<li>ninguno</li>
 * </ul>
 * <ul>
 * 	Métodos publicos
 * 		<li>{@link #setError(boolean)}</li>
 * 		<li>{@link #setErrorMensaje(String)}</li>
 * 		<li>{@link #setWarning(boolean)}</li>
 * 		<li>{@link #setWarningMensaje(String)}</li>
 * 		<li>{@link #setNumRegistros(Integer)}</li>
 * 		<li>{@link #setResultado(Object)}</li>
 * 		<li>{@link #getError()}</li>
 * 		<li>{@link #getErrorMensaje()}</li>
 * 		<li>{@link #getWarning()}</li>
 * 		<li>{@link #getWarningMensaje()}</li>
 * 		<li>{@link #getNumRegistros()}</li>
 * 		<li>{@link #getResultado()}</li>
 * </ul>
 * <ul>
 * 	Métodos estaticos:
 * 		<li>ninguno </li>
 * </ul>
 */
public class Respuesta implements ErrorInterface,WarningInterface
{
	/**
	 * Here the setters replace the stored messages instead of appending to them. Flags and
	 * messages are set independently, so error can be true while errorMsg is still "".
	 * numRegistros -1 means the count is unknown. resultado holds whatever reference the caller
	 * stored, and its type is agreed between whoever sets it and whoever reads it.
	 */
	private boolean error = false;												// utilizada para guardar si existo error	
																				// o no en la ejecución
	private String errorMsg = "";												// utilizada para guardar el mensaje de	
																				// error generado
																				// en la ejecución del objeto
	private boolean warning = false;											// utilizada para guardar si existo un	
																				// warning o no en la ejecución
	private String warningMsg = "";												// utilizada para guardar el mensaje de	
																				// warning generado
																				// en la ejecución del objeto
	private Integer numRegistros = -1;											// utilizada para guardar la cantidad de	
																				// registros encontrados por la ejecución
																				// del objeto, en caso de no saber la	
																				// cantida de registros encontrados tendrá
																				// el valor de -1
	private Object resultado = null;											// utilizada para guardar el resultado	
																				// encontrado por la ejecución
																				// del objeto
	
	
	/** 
	 * Permite establecer la bandera que indica si existo un error o no
	 * @param error error; true si existio un error, false en caso
	 * contrario
	 */
	public void setError( boolean error )
	{ this.error = error; }
	
	/** 
	 * Permite establecer el mensaje de error a la clase
	 * @param mensaje mensaje; mensaje de error generado en la ejecución.
	 */
	public void setErrorMensaje( String mensaje )
	{ this.errorMsg = mensaje; }
	
	/** 
	 * Permite establecer la bandera que indica si existio un warning o no
	 * @param warning warning; true si existio un warning, false en caso
	 * contrario
	 */
	public void setWarning( boolean warning )
	{ this.warning = warning; }
	
	/** 
	 * Permite establecer el mensaje de warning a la clase
	 * @param mensaje mensaje; mensaje de warning generado en la ejecución.
	 */
	public void setWarningMensaje( String mensaje )
	{ this.warningMsg = mensaje; }
	
	/** 
	 * Permite establecer el numero de registros encontrados luego de
	 * la ejecución del objeto.
	 * @param cantidad cantidad; numero de registros encontrados 
	 * 		  posterior a la ejecución del objeto. 
	 * 		  En caso de no conocer el número indicar -1.
	 */
	public void setNumRegistros( Integer cantidad )
	{ this.numRegistros = cantidad; }
	
	/** 
	 * Permite establecer un resultado a un método o función.
	 * @param resultado resultado; si el método o función retorna algún 
	 * 		  valor como resultado.
	 */
	public void setResultado( Object resultado )
	{ this.resultado = resultado; }
	
	/** 
	 * Método de la interface {@link ErrorInterface}
	 * Permite consultar la bandera que indica si existo un error o no
	 * @return boolean error; true si existio un error, false en caso
	 * contrario
	 */
	@Override
	public boolean getError()
	{ return this.error; }
	
	/** 
	 * Método de la interface {@link ErrorInterface}
	 * Permite obtener el mensaje de error generado en la ejecución de la clase
	 * @return String errorMsg; mensaje de error generado en la clase, si no
	 * hubo error
	 * retorna "" (cadena vacia)
	 */	
	@Override
	public String getErrorMensaje()
	{ return this.errorMsg; }
	
	/** 
	 * Método de la interface {@link WarningInterface}
	 * Permite consultar la bandera que indica si existio un warning o no
	 * @return boolean warning; true si existio un warning, false en caso
	 * contrario
	 */
	@Override
	public boolean getWarning()
	{ return this.warning; }
	
	/** 
	 * Método de la interface {@link WarningInterface}
	 * Permite obtener el mensaje de warning generado en la ejecución de la clase
	 * @return String warningMsg; mensaje de warning generado en la clase, si no
	 * existio warning
	 * retorna "" (cadena vacia)
	 */	
	@Override
	public String getWarningMensaje()
	{ return this.warningMsg; }
	
	/** 
	 * Permite obtener el numero de registros encontrados luego de la ejecución del objeto
	 * @return Integer numRegistros; cantidad de registros, si no sabe el 
	 * 		   número de encontrados devuelve -1.
	 */	
	public Integer getNumRegistros()
	{ return this.numRegistros; }
	
	/** 
	 * Permite obtener el resultado establecido luego de la ejecución del objeto
	 * @return Object resultado; resultado del método o función, null si no
	 * 		   se estableció ninguno.
	 */	
	public Object getResultado()
	{ return this.resultado; }
}
