package nucleo.vo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <b>Clase:</b> <br>
 * <p>
 * 	<b>Descripcion:</b><br>
 * 	Esta clase contendrá los datos de una fecha
 * <ul>
 * 	Métodos privados:
 * 		<li>{@link #inicializar(String, String)}</li>
 * </ul>
 * <ul>
 * 	Métodos publicos
 * 		<li>{@link #DateVO()}</li>
 * 		<li>{@link #DateVO(String)}</li>
 * 		<li>{@link #DateVO(String, String)}</li>
 * 		<li>{@link #actualizarRetornar()}</li>
 * 		<li>{@link #actualizarRetornar(String)}</li>
 * 		<li>{@link #actualizarRetornar(String, String)}</li>
 * 		<li>{@link #setFormato(String)}</li>
 * 		<li>{@link #setFecha(String)}</li>
 * 		<li>{@link #getFormato()}</li>
 * 		<li>{@link #getFecha()}</li>
 * </ul>
 * <ul>
 * 	Métodos estaticos:
 * 		<li>ninguno </li>
 * </ul>
 */

public class DateVO
{
	/**
	 * When inicializar receives this default format, the current time is formatted with
	 * formato_simple instead.
	 */
	private String formato = "yyyy-MM-dd HH24:mi:ss";		// formato utilizado para almacenar la fecha
	private String formato_simple = "yyyy-MM-dd HH:mm:ss";		// formato simple de representar la fecha
	private String fecha = null;								// fecha a ser almacenada
	
	
	
	/**
	 * Constructor de la clase
	 */
	public DateVO()
	{
		inicializar( null, formato );
	}
	
	/**
	 * Constructor de la clase
	 * @param fecha fecha; fecha incluyendo fecha y hora con formato:
	 * 	{@link #formato} = "yyyy-MM-dd HH24:mi:ss";
	 */
	public DateVO( String fecha )
	{
		inicializar( fecha, formato );
	}
	
	/**
	 * Constructor de la clase
	 * @param fecha fecha; fecha incluyendo fecha y hora
	 * @param formato formato; formato utilizado para representar el dato en la hora
	 */
	public DateVO( String fecha, String formato )
	{
		inicializar( fecha, formato );
	}
	
	/**
	 * Método privado
	 * Permite inicializar las variables de la clase dependiendo el caso:
	 * 		a. fecha distinto de null:
	 * 			En este caso el constructor recibe los datos de fecha (parametro
	 * 			fecha) y el formato en que llega la información al constructor 
	 * 			(parametro formato).
	 * 		b. fecha igual a null:
	 * 			El constructor no recibe los datos de fecha como parametros, en 
	 * 			este se asumira que la fecha es la del dia en que se instancia la clase,
	 * 			el formato puede ser el valor de {@link #formato} o el valor recibido
	 * 			por parametro.
	 * @param fecha fecha; en caso de ser la fecha actual se puede indicar como
	 * valor de entrada null
	 * @param formato formato; en caso de ser la fecha actual se puede indicar como
	 * valor de entrada {@link #formato} el valor
	 */
	private void inicializar( String fecha, String formato )
	{
		// A non-null fecha is stored as given, without parsing or checking it. In that case the
		// formato argument is ignored and this.formato keeps its value.
		if ( fecha == null ) {
			// Only the default text, which SimpleDateFormat can't read, is replaced by
			// formato_simple. After setFormato("dd/MM/yyyy"), actualizarRetornar() uses it.
			if ( "yyyy-MM-dd HH24:mi:ss".equals( formato ) ) {
				Date fechaActual = new Date();
				SimpleDateFormat format = new SimpleDateFormat( formato_simple );
				this.fecha = format.format( fechaActual );
			} else {
				// A different pattern becomes the stored format. It must be valid for
				// SimpleDateFormat, or an IllegalArgumentException is thrown from the constructor
				// or method that called this.
				this.formato = formato;
				Date fechaActual = new Date();
				SimpleDateFormat format = new SimpleDateFormat( this.formato );
				this.fecha = format.format( fechaActual );
			}
		} else { this.fecha = fecha; }
	}
	
	/**
	 * Permite actualizar los datos de una fecha que ya está instanciada en el objeto
	 * @return DateVO; el dato corresponde a como está construido el objeto 
	 * en ese momento
	 */
	public DateVO actualizarRetornar()
	{
		inicializar( null, formato );
		return this;
	}
	
	/**
	 * Permite actualizar los datos de una fecha que ya está instanciada en el objeto
	 * @param fecha fecha; fecha incluyendo fecha y hora
	 * @return DateVO; el dato corresponde a como está construido el objeto 
	 * en ese momento
	 */
	public DateVO actualizarRetornar( String fecha ) 
	{
		inicializar( fecha, formato );
		return this;
	}
	
	/**
	 * Permite actualizar los datos de una fecha que ya está instanciada en el objeto
	 * @param fecha fecha; fecha incluyendo fecha y hora
	 * @param formato formato; formato utilizado para representar el dato en la hora
	 * @return DateVO; el dato corresponde a como está construido el objeto 
	 * en ese momento
	 */
	public DateVO actualizarRetornar( String fecha, String formato ) 
	{
		inicializar( fecha, formato );
		return this;
	}
	
	/**
	 * permite actualizar/setear el formato de una fecha ya construida
	 * @param formato formato; nuevo formato de la variable fecha
	 */
	public void setFormato( String formato )
	{ this.formato = formato; }
	
	/**
	 * permite actualizar/setear una fecha ya construida
	 * @param fecha fecha; fecha incluyendo fecha y hora
	 */
	public void setFecha( String fecha )
	{ this.fecha = fecha; }
	
	/**
	 * Permite obtener el formato de una fecha ya instanciada
	 * @return String formato; el formato
	 */
	public String getFormato()
	{ return formato; }
	
	/**
	 * Permite obtener la fecha de una fecha ya instanciada
	 * @return String fecha; la fecha incluyendo fecha y hora
	 */
	public String getFecha()
	{ return fecha; }
}
