package nucleo.vo;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * <b>Clase:</b> <br>
 * <p>
 * 	<b>Descripcion:</b><br>
 * 	Esta clase contendrá los datos de un numero a almacenar en
 * 	bases de datos, para agilizar los calculos y validar información
 * 	<b>NOTA IMPORTANTE</b><br>
 * 	El número residirá en la clase como un string y tanto la parte
 * 	entera como la almacena decimal se trataran como tipo String. De
 * 	esta forma se trabajara sin problemas con números no tratables
 * 	por las variables de lenguajes simples (por ejemplo: PL/SQL) o
 * 	para manipular sin problemas por columnas de tipo double de gran
 * 	tamaño
 * <ul>
 * 	Métodos privados:
 * 		<li>{@link #procesarNumero(String)}</li>
 * 		<li>{@link #QuitarEuler(String) }</li>
 * 		<li>{@link #rellenar(String, int, boolean)}</li>
 * </ul>
 * <ul>
 * 	Métodos publicos
 * 		<li>{@link #NumberVO(Integer)}</li>
 * 		<li>{@link #NumberVO(int)}</li>
 * 		<li>{@link #NumberVO(float)}</li>
 * 		<li>{@link #NumberVO(double)}</li>
 * 		<li>{@link #NumberVO(String)}</li>
 * 		<li>{@link #NumberVO(String, String)}</li>
 * 		<li>{@link #set(Integer)}</li>
 * 		<li>{@link #set(int)}</li>
 * 		<li>{@link #set(float)}</li>
 * 		<li>{@link #set(double)}</li>
 * 		<li>{@link #set(String)}</li>
 * 		<li>{@link #set(String, String)}</li>
 * 		<li>{@link #getLongitudParteEntera()}</li>
 * 		<li>{@link #getLongitudParteDecimal()}</li>
 * 		<li>{@link #getValorParteEntera()}</li>
 * 		<li>{@link #getValorParteDecimal()}</li>
 * 		<li>{@link #comprobarFormato(int, int)}</li>
 * </ul>
 * <ul>
 * 	Métodos estaticos:
 * 		<li>ninguno </li>
 * </ul>
 * <ul>
 * 	Variables estaticas:
 * 		{@link #SD}
 * </ul>
 */

public class NumberVO
{
	/**
	 * Variable para determinar el separador decimal por defecto con el 
	 * cual se trabajara las funciones de la clase.
	 * Por defecto el separador decimal se establecio el punto como por 
	 * ejemplo: "45.34"
	 * también se puede cambiar en caso que la base de datos cambie su 
	 * separador o en caso que se trabaje con una base de datos externa, 
	 * cuya separación de la parte decimal con la entera se maneje como 
	 * coma, por ejemplo: "45,34"
	 */
	public static String SD = ".";	// Separador decimal
	
	
	private int long_entero = 0;				// Longitud de la parte entera del número
	private String val_entero = "";				// Valor de la parte entera del número
	private int long_decimal = 0;				// Longitud de la parte decimal del número
	private String val_decimal = "";			// Valor de la parte decimal del número
	private String numero = "NaN";				// Número con el separador decimal en forma de punto para poder ser
												// almacenado o usado en las BD. El valor por defecto será siempre
												// es "NaN" (Not a Number) hasta que no se constate de forma explicita
												// que en la instancia el valor del numero sea un número valido.
	
	
	/**
	 * Constructor de la clase
	 * @param numero numero; numero enviado a procesar
	 */
	public NumberVO( Integer numero )
	{
		// String.valueOf on a null Integer gives the text "null", which procesarNumero turns into
		// null parts.
		procesarNumero( String.valueOf( numero ) );
	}
	
	/**
	 * Constructor de la clase
	 * @param numero numero; numero enviado a procesar
	 */
	public NumberVO( int numero )
	{
		procesarNumero( String.valueOf( numero ) );
	}
	
	/**
	 * Constructor de la clase
	 * @param numero numero; numero enviado a procesar
	 */
	public NumberVO( float numero )
	{
		// Float text can be in exponent form, e.g. 1.0E10, and then goes through QuitarEuler. For
		// example, 0.5f gives "0.5".
		procesarNumero( String.valueOf( numero ) );
	}
	
	/**
	 * Constructor de la clase
	 * @param numero numero; numero enviado a procesar
	 */
	public NumberVO( double numero )
	{
		procesarNumero( String.valueOf( numero ) );
	}
	
	/**
	 * Constructor de la clase
	 * @param numero numero; definición del número a almacenar
	 * como un texto, con el separador por defecto
	 */
	public NumberVO( String numero )
	{
		procesarNumero( numero );
	}
	
	/**
	 * Constructor de la clase
	 * @param entero entero; representación de la parte entera
	 * del número.
	 * @param decimal decimal; representación de la parte decimal
	 * del número.
	 */
	public NumberVO( String entero, String decimal )
	{
		// procesarNumero removes commas and splits only on a dot, so the parts are joined with a dot
		// whatever SD holds.
		procesarNumero( entero + "." + decimal );
	}
	
	/**
	 * Permite actualizar/setear el dato enviado
	 * @param numero numero; definición del número a almacenar como un texto
	 */
	public void set( Integer numero )
	{
		procesarNumero( String.valueOf( numero ) );
	}
	
	/**
	 * Permite actualizar/setear el dato enviado
	 * @param numero numero; definición del número a almacenar como un texto 
	 * con el separador por defecto
	 */
	public void set( int numero )
	{
		procesarNumero( String.valueOf( numero ) );
	}
	
	/**
	 * Permite actualizar/setear el dato enviado
	 * @param numero numero; definición del número a almacenar como un texto
	 */
	public void set( float numero )
	{
		procesarNumero( String.valueOf( numero ) );
	}
	
	/**
	 * Permite actualizar/setear el dato enviado
	 * @param numero numero; definición del número a almacenar como un texto 
	 * con el separador por defecto
	 */
	public void set( double numero )
	{
		procesarNumero( String.valueOf( numero ) );
	}
	
	/**
	 * Permite actualizar/setear el dato enviado
	 * @param numero numero; definición del número a almacenar como un texto 
	 * con el separador por defecto
	 */
	public void set( String numero )
	{
		procesarNumero( numero );
	}
	
	/**
	 * Permite actualizar/setear el dato enviado
	 * @param entero entero; representación de la parte entera
	 * del número.
	 * @param decimal decimal; representación de la parte decimal
	 * del número.
	 */
	public void set( String entero, String decimal )
	{
		procesarNumero( entero + "." + decimal );
	}
	
	/**
	 * @return int long_entero; longitud de los digitos que contiene
	 * la parte entera del número.
	 */
	public int getLongitudParteEntera()
	{
		return long_entero;
	}
	
	/**
	 * @return int long_decimal; longitud de los digitos que contiene
	 * la parte decimal del número.
	 */
	public int getLongitudParteDecimal()
	{
		return long_decimal;
	}
	
	/**
	 * @return String val_entero; parte entera del número.
	 */
	public String getValorParteEntera()
	{
		return val_entero;
	}
	
	/**
	 * @return String val_decimal; parte decimal del número.
	 */
	public String getValorParteDecimal()
	{
		return val_decimal;
	}
	
	/**
	 * Método privado de la clase
	 * Permite desglozar el número en su parte entera y decimal inicial 
	 * procesando el número recibido, por tanto el objeto instanciado 
	 * reside en todo momento en memoria descrito las características del
	 * número que representa.
	 * En caso de existir error en el formato del número se indicara esa
	 * situación y se pondrán los valores desconocidos del número con el
	 * valor "NaN" (Not a Number).
	 * @param numero numero; número a procesar desglozado y explicado en
	 * cada uno de sus digitos y características en su parte entera y decimal.
	 */
	private void procesarNumero( String numero )
	{
		// numero must not be null. The text "null" sets all three values to null and both lengths
		// to 0.
		if ( numero.equalsIgnoreCase( "null" ) ) { 
			this.val_entero = null;
			this.val_decimal = null;
			this.numero = null;
			this.long_entero = 0;
			this.long_decimal = 0;
		} else if ( numero.equalsIgnoreCase( "-1" ) || numero.equalsIgnoreCase( "-1.0" ) ) {
			this.val_entero = "-1";
			this.numero = "-1";
			this.val_decimal = "0";
			// -1 fits a column with one integer digit, as Oracle counts no sign
			this.long_entero = 1;
			this.long_decimal = 0;
		} else if ( numero.equalsIgnoreCase( "" ) ) {
			this.val_entero = "0";
			this.numero = "0";
			this.val_decimal = "0";
			this.long_entero = 1;
			this.long_decimal = 0;
		} else {
			// Commas are dropped as thousands separators, e.g. "1,234.5" becomes "1234.5".
			numero = numero.replaceAll( ",", "" );
			
			// verificar numero en euler
			if ( numero.matches( "[-+]?(\\d+\\.?\\d*|\\.\\d+)[eE][-+]?\\d+" ) ) {
				// The exponent form is written out and processed again, so parts and lengths
				// describe this number.
				procesarNumero( QuitarEuler( numero ) );
			} else {
			// \x2E is a literal dot, so the split is on '.' whatever SD holds. split drops
			// trailing empty strings: "5." gives one part, "." gives none, and ".5" gives "" and
			// "5".
			String[] sep = numero.split( "\\x2E" );
			
			// Text made only of dots, or with more than two parts such as "1.2.3", is marked NaN.
			if ( sep.length == 0 || sep.length > 2 ) {
				this.numero = "NaN";
				this.val_entero = "NaN";
				this.val_decimal = "NaN";
				this.long_entero = 0;
				this.long_decimal = 0;
			} else if ( sep.length == 1 ) {
				this.long_entero = sep[0].length();
				this.long_decimal = 0;
				
				this.val_entero = sep[0];
				this.val_decimal = "";
				
				this.numero = this.val_entero;
			} else if ( sep.length == 2 ){
				// A decimal part of exactly "0" is dropped, so a double 3.0 gives "3" with
				// long_decimal 0. By contrast, "3.00" keeps "00".
				if ( sep[1].equals( "0" ) ) {
					this.long_entero = sep[0].length();
					this.long_decimal = 0;
					
					this.val_entero = sep[0];
					this.val_decimal = "";
					
					this.numero = this.val_entero;
				} else {
					this.long_entero = sep[0].length();
					this.long_decimal = sep[1].length();
				
					this.val_entero = sep[0];
					this.val_decimal = sep[1];
				
					// numero is rebuilt with SD, so it shows the configured separator even though
					// the input was split on a dot.
					this.numero = this.val_entero + SD + this.val_decimal;
				}
			} else {
				this.numero = "NaN";
			}
			}
		}
	}
	
	/**
	 * permite comprobar si el formato del número tiene la misma
	 * longitud de la parte decimal y entera enviada como parametro.
	 * El objetivo de esto es que al tratar los números se puede asegurar 
	 * que se almacene el número con el formato necesario evitando errores 
	 * en las columnas de las bases de datos o cálculos, o simplemente poder 
	 * validar el formato de los valores introducidos.
	 * El cumplimiento del formato existira si se cumplen todos los casos 
	 * posibles con los parametros de entrada:<br \>
	 * La longitud de la parte entera debe ser menor o igul a la contenida 
	 * en el parametro longEntero.<br \>
	 * La longitud de la parte decimal debe ser menor o igul a la contenida 
	 * en el parametro longDecimal.
	 * @param longEntero longEntero; longitud máxima de la parte entera 
	 * 		  del número.
	 * @param longDecimal longDecimal; longitud máxima de la parte decimal 
	 * 		  del número.
	 * @return boolean; false si no cumple el formato explicado anteriormente 
	 * 			, true en caso contrario
	 */
	public boolean comprobarFormato( int longEntero, int longDecimal )
	{
		// Lengths count every character, including a leading '-'. For example, -12.5 has
		// long_entero 3, so it passes (3,1) but not (2,1).
		if ( long_entero <= longEntero && long_decimal <= longDecimal ) {
			return true;
		} else { return false; }
	}
	
	/**
	 * Permite recibir el número como un String para ser almacenado, 
	 * enviado de forma lineal como un número normal sin caracteres de 
	 * separación de enteros y sin caracteres especiales del mismo número
	 * eliminando los ceros de adelante si fueran necesarios.
	 * En caso de no ser un número valido se enviara con el valor "NaN" 
	 * (Not a Number) o los valores que se muestran en los parametros de 
	 * entrada
	 * @return String numero; número procesado
	 */
	public String getNumero()
	{
		return this.numero;
	}
	
	/**
	 * Permite recibir el número como un String para ser almacenado, 
	 * enviado de forma lineal como un número normal sin caracteres de 
	 * separación de enteros y sin caracteres especiales del mismo número
	 * En caso de no ser un número valido se enviara con el valor "NaN" 
	 * (Not a Number) o los valores que se muestran en los parametros de 
	 * entrada
	 * En caso de existir un error en el formato se enviara "NaF" (Not 
	 * a Format)
	 * @param formato formato; formato del número con el separador por
	 * defecto donde se indica con cual formato el número se va a enviar
	 * ejemplo del formato: "21.4" esto significa que debe enviar un número 
	 * con 2 caracteres en la parte entera, 1 en la decimal y el separador por
	 * defecto entre ellos
	 * @return String numero; número con el formato solicitado.
	 * Lo se recibe será una cadena de caracteres como un número sin
	 * los ceros delante
	 */
	public String getNumero( String formato )
	{
		// Only the length of each part of the pattern matters, and Pattern.quote makes SD literal.
		// With parts 5 and 3, "00.000" gives "05.300".
		String[] sep = formato.split( Pattern.quote( SD ) );
		String numeroFormat = "NaF";
		
		// A pattern made only of separators splits into nothing, so the method returns NaF.
		if ( sep.length == 0 ) {
			// Le formato esta mal escrito
		} else if ( sep.length == 1 ) {
			numeroFormat = rellenar( this.val_entero, sep[0].length(), true );
		} else if ( sep.length == 2 ) {
			numeroFormat = rellenar( this.val_entero, sep[0].length(), true );
			numeroFormat += SD;
			// A part longer than its width becomes NaF inside the result, e.g. 123.4 with "00.0"
			// gives "NaF.4".
			numeroFormat += rellenar( this.val_decimal, sep[1].length(), false );
		}
		
		return numeroFormat;
	}
	
	
	/**
	 * Método privado de la clase.
	 * Este método permite ajustar una parte de un número a una longitud 
	 * dada por el parametro de entrada longitud.
	 * El ajustar se realizara para agregar los ceros necesarios bien sea
	 * delante del valor indicado o por detrás, con el objetivo de rellenar 
	 * el dato recibido al formato solicitado.
	 * @param valor valor; valor de una de las partes del número a rellenar
	 * @param longitud longitud; longitud del formato para ajustar el número 
	 * relleno
	 * @param entero entero; true si se tomara como parte entera del número, 
	 * false se tomara como la parte decimal
	 * @return String numero; parte del número con el valor ajustado
	 */
	private String rellenar(String valor, int longitud, boolean entero) 
	{
		// A null part, which comes from "null" input, gets dif -1 and therefore yields NaF.
		int dif = ( valor == null ) ? -1 : longitud - valor.length();
		String num = "NaF";
		
		if ( dif >= 0 ) {
			num = valor;
			
			for ( int i=0; i < dif; i++ ) {
				// The integer part is padded with leading zeros and the decimal part with trailing
				// zeros, so the value stays the same: "5" at width 3 becomes "005" or "500".
				if (entero) {
					num = "0" + num;
				} else {
					num += "0";
				}
			}
		}
		
		return num;
	}
	
	/*===========================================================
	 * Quitar formato euler a numero. 
	 *  Ej: 6.5e+3 --> 6500
	 *====================================================
	 */
	private String QuitarEuler(String ValorStr) 
	{
		// Lower-casing lets one split handle both e and E.
		String[] ArrValorE = ValorStr.toLowerCase().split("e"); //split para declarar expresion regular "e" mayus igual minus.
		String Retorno = ArrValorE [0];
		
		if( ArrValorE .length > 1 ) {
			// The mantissa is moved by the exponent, with its sign and either direction, and the
			// zeros left over on the right are dropped: 6.5e+3 gives "6500", -1.25E-4 "-0.000125".
			Retorno = new BigDecimal( ArrValorE[0] ).scaleByPowerOfTen( Integer.parseInt( ArrValorE[1] ) ).stripTrailingZeros().toPlainString();
		}
		return Retorno;
	}
}
