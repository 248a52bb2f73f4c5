/*
 * Lowercases the text, then capitalizes its first letter and each letter after a space: "HOLA
 * mundo" gives "Hola Mundo".
 */
package nucleo.miscelanea;

public class ConvertirPrimeraEnMayuscula 
{
	public static String convertir( String cadena )
	{
		// Empty text throws at charAt(0).
		String cadAux = cadena.toLowerCase();
		String aux = String.valueOf( cadAux.charAt( 0 ) ).toUpperCase();
		String valor = aux;
		for ( int i=1; i<cadAux.length(); i++ )
		{
			aux = String.valueOf( cadAux.charAt( i ) );
			if ( aux.equals( " " ) )
			{
				if ( i < cadAux.length()-1 ) { i++; valor += aux; }
				valor += String.valueOf( cadAux.charAt(i) ).toUpperCase();
			} else {
				valor += aux;
			}
		}
		return valor;
	}
}
