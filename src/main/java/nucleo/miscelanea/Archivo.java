package nucleo.miscelanea;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import nucleo.error.ErrorInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>Clase:</b> <br>
 * <p>
 * 	Esta clase permite crear o abrir un archivo, escribir en él
 * 	y cerrarlo
 * <ul>
 * 	Variables:
 * 		<li>RandomAccessFile _archivo			Instancia de la clase RandomAccessFile</li>
 * 		<li>boolean error						utilizada para guardar si existo error o no en la ejecución</li>
 *      <li>String errorMsg						utilizada para guardar el mensaje de error generado</li>
 *      <li>Logger logger						para registrar los log en la herramienta</li>
 * </ul>
 */

public class Archivo implements ErrorInterface
{
	RandomAccessFile _archivo = null;							// Instancia de la clase RandomAccessFile
															    
	
	private boolean error = false;									// utilizada para guardar si existo error o no en la ejecución
	private String errorMsg = "";									// utilizada para guardar el mensaje de error generado
	private Logger logger = LoggerFactory.getLogger( getClass().toString() ); 	// para registrar los log en la herramienta
	
	
	
	
	
	/**
	 * Permite crear un archivo si no existe y si existe lo abre y almacena la
	 * información en la variable RandomAccessFile _archivo
	 * @param ruta	ruta; ruta completa del archivo
	 * @param nombre nombre; nombre del archivo
	 */
	public void crearArchivo( String ruta, String nombre )
	{
		// Close the handle of an earlier call, then reset so that a failed open leaves _archivo
		// null instead of that handle.
		if ( _archivo != null ) { cerrar(); }
		_archivo = null;				
		try 	{
			File Carpetas = new File ( ruta );
			// Creates every missing parent folder. The boolean result of mkdirs is ignored, so a
			// folder that already exists is not an error.
			Carpetas.getCanonicalFile().mkdirs();
			File arch = new File( Carpetas, nombre );
			// Mode "rw" creates the file if it is absent and opens an existing one without
			// truncating it. The pointer starts at offset 0, so writes overwrite from the
			// beginning.
			_archivo = new RandomAccessFile( arch, "rw" );
		} 	catch (FileNotFoundException ex) 	{
			error = true;
			// Messages are appended, not replaced, so errorMsg collects every failure since
			// construction. The error flag is never set back to false.
			errorMsg += "[nucleo.miscelanea.Archivo][crearArchivo][FileNotFoundException]:" + ex.toString();
			logger.error("[nucleo.miscelanea.Archivo][crearArchivo][FileNotFoundException]:{}", ex.toString());
		} catch (IOException ex) 	{
			error = true;
			errorMsg += "[nucleo.miscelanea.Archivo][crearArchivo][IOException]:" + ex.toString();
			logger.error("[nucleo.miscelanea.Archivo][crearArchivo][IOException]:{}", ex.toString());
		}	
	}
	
	/**
	 * Realiza la escritura de la información enviada en el parametro
	 * de entrada
	 * @param linea linea; texto a escribir en el archivo abierto previamente
	 */
	public void escribir( String linea )
	{
		try 	{
			// Requires an earlier successful crearArchivo. writeBytes keeps only the low eight
			// bits of each char, so characters above that range are not written as typed.
			_archivo.writeBytes( linea );
		} catch (IOException ex) 	{
			error = true;
			errorMsg += "[nucleo.miscelanea.Archivo][escribir][IOException]:" + ex.toString();
			logger.error("[nucleo.miscelanea.Archivo][escribir][IOException]:{}", ex.toString());
		}
		
	}

	/**
	 * Realiza el cerrado de la conexión con el archivo abierto previamente
	 */
	public void cerrar()
	{
		try 	{
			// After close, any further escribir on this object ends in the IOException branch.
			_archivo.close();
		} catch (IOException ex) 	{
			error = true;
			errorMsg += "[nucleo.miscelanea.Archivo][cerrar][IOException]:" + ex.toString();
			logger.error("[nucleo.miscelanea.Archivo][cerrar][IOException]:{}", ex.toString());
		}
	}
	
	/** 
	 * Método de la interface {@link ErrorInterface}
	 * Permite consultar la bandera que indica si existo un error o no
	 * @return boolean error; true si existio un error, false en caso
	 * contrario
	 */
	@Override
	public boolean getError()
	{ return error; }
	
	/** 
	 * Método de la interface {@link ErrorInterface}
	 * Permite obtener el mensaje de error generado en la ejecución de la clase
	 * @return String errorMsg; mensaje de error generado en la clase, si no
	 * hubo error
	 * retorna "" (cadena vacia)
	 */	
	@Override
	public String getErrorMensaje()
	{ return errorMsg; }
}
