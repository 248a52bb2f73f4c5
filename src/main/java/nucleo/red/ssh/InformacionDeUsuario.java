package nucleo.red.ssh;

import com.jcraft.jsch.UserInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>Clase:</b> <br>
 * <p>
 * 	Entrega a JSch la contraseña (y la frase de la llave) del usuario y
 * 	acepta la llave del servidor cuando JSch lo pregunta, ya que {@link Ssh}
 * 	no usa un archivo known_hosts
 */
public class InformacionDeUsuario implements UserInfo
{
	private String _contrasena = null;								// contraseña del usuario
	private String _frase = null;									// frase de la llave privada
	private Logger logger = LoggerFactory.getLogger( getClass().toString() ); 	// para registrar los log en la herramienta
	
	/**
	 * Constructor de la clase
	 * @param contrasena contrasena; contraseña del usuario
	 * @param frase frase; frase de la llave privada, null si no hay
	 */
	public InformacionDeUsuario( String contrasena, String frase )
	{
		_contrasena = contrasena;
		_frase = frase;
	}
	
	@Override
	public String getPassword()
	{ return _contrasena; }
	
	@Override
	public String getPassphrase()
	{ return _frase; }
	
	@Override
	public boolean promptPassword( String mensaje )
	{ return _contrasena != null; }
	
	@Override
	public boolean promptPassphrase( String mensaje )
	{ return _frase != null; }
	
	@Override
	public boolean promptYesNo( String mensaje )
	{ return true; }
	
	@Override
	public void showMessage( String mensaje )
	{ logger.info( "[nucleo.red.ssh.InformacionDeUsuario][showMessage]:{}", mensaje ); }
}
