package nucleo.red.ssh;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import nucleo.error.ErrorInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>Clase:</b> <br>
 * <p>
 * 	Esta clase permite ejecutar comando enviados por ssh en un servidor remoto
 * <ul>
 * 	Métodos privados:
 * 		<li>{@link #_conectar()}</li>
 * </ul>
 * <ul>
 * 	Métodos publicos
 * 		<li>{@link #ejecutar(String)}</li>
 * 		<li>{@link #desconectar()}</li>
 * </ul>
 * <ul>
 * 	Métodos estaticos:
 * 		<li>ninguno </li>
 * </ul>
 */

public class Ssh implements ErrorInterface
{
	private String _servidor = null;								// ip del servidor
	private int _puerto = 0;										// puerto de conexión del servidor
	private String _usuario = null;									// nombre de usuario
	/**
	 * Kept for the life of the object because every ejecutar opens a new session with it.
	 */
	private String _contrasena = null;								// contraseña del usuario
	private JSch _ssh = null;										// objeto de la librería com.jcraft.jsch.JSch
	private Session _session = null; 								// objeto de la librería com.jcraft.jsch.Session
	private ChannelExec _canalEjecucion = null;						// objeto de la librería com.jcraft.jsch.ChannelExec
	private InputStream _in = null;									// objeto de la librería java.io.InputStream
	
	
	private boolean _error = false;									// utilizada para guardar si existo error o no en la ejecución
	private String _errorMsg = "";									// utilizada para guardar el mensaje de error generado
	private Logger logger = LoggerFactory.getLogger( getClass().toString() ); 	// para registrar los log en la herramienta
	
	
	
	/**
	 * Constructor de la clase
	 * @param servidor servidor; valor de texto con la ip del servidor remoto
	 * @param puerto puerto; valor de texto con el puerto por donde se hará la conexión remota
	 * @param usuario usuario; valor de texto con el nombre del usuario para hacer la conexión remota
	 * @param contrasena contrasena; valor de texto con la contraseña del usuario para hacer la conexión remota
	 */
	public Ssh( String servidor, String puerto, String usuario, String contrasena )
	{
		_servidor = servidor;
		// A non-numeric port throws NumberFormatException here, so construction fails instead of
		// the connection.
		_puerto = Integer.valueOf( puerto );
		_usuario = usuario;
		_contrasena = contrasena;
		_ssh = new JSch();
	}
	
	/**
	 * Método privado de la clase
	 * Realiza la configuración de los objetos {@link #_session} y {@link #_canalEjecucion}
	 * para poder ser usado posteriormente
	 */
	private void _conectar()
	{
		try {
			// A fresh session is created on every call, so each command runs on its own
			// connection.
			_session = _ssh.getSession( _usuario, _servidor, _puerto );
			UserInfo ui = new InformacionDeUsuario( _contrasena, null );
			_session.setUserInfo( ui );
			_session.setPassword( _contrasena );
			// connect blocks until authentication ends. On a JSchException _canalEjecucion is not
			// assigned, and _error stops the command from running.
			_session.connect();
			_canalEjecucion = (ChannelExec) _session.openChannel( "exec" );
		} catch (JSchException ex) {
			_error = true;
			_errorMsg += "[nucleo.red.ssh.Ssh][_conectar][JSchException]: " + ex.toString();
			logger.error("[nucleo.red.ssh.Ssh][_conectar][JSchException]: {}",ex.toString());
		}
	}
	
	/**
	 * Método publico de la clase
	 * Realiza la ejecución del argumento "comando" y posteriormente se realiza 
	 * una desconectar de la sesión ssh, muestra por pantalla los datos obtenidos.
	 * @param comando comando; valor de texto con el comando a ejecutar en la remota
	 */
	public void ejecutar( String comando )
	{
		// Each command is judged on its own, so a failure of an earlier ejecutar does not skip it.
		_error = false;
		_errorMsg = "";
		_conectar();
		if ( !_error )
		{
			try {
				_canalEjecucion.setCommand( comando );
				// The command and the stream must be set before connect, because the exec channel
				// starts the command when it connects and its first output may arrive at once.
				_in = _canalEjecucion.getInputStream();
				_canalEjecucion.connect();
				
				// Only standard output is read. Lines are printed with numbers starting at 1 until
				// the remote side closes the stream.
				BufferedReader reader = new BufferedReader(new InputStreamReader( _in ) );
				String linea = null;
				int index = 0;
				
				while ( ( linea = reader.readLine() ) != null ) 
				{ System.out.println(++index + " : " + linea); }
				
			} catch (IOException ex) {
				_error = true;
				_errorMsg += "[nucleo.red.ssh.Ssh][ejecutar]Error: " + ex.toString();
				logger.error("[nucleo.red.ssh.Ssh][ejecutar][IOException]: {}",ex.toString());
			} catch (JSchException ex) {
				_error = true;
				_errorMsg += "[nucleo.red.ssh.Ssh][ejecutar]Error: " + ex.toString();
				logger.error("[nucleo.red.ssh.Ssh][ejecutar][JSchException]: {}",ex.toString());
			}
		}
		// Runs on failure too, so a half-open session or channel is released. The fields keep the
		// disconnected objects until the next ejecutar replaces them.
		desconectar();
	}
	
	/**
	 * Método publico de la clase
	 * Realiza la desconexión en el objeto {@link #_canalEjecucion} y {@link #_session}
	 */
	public void desconectar()
	{
		// la conexión pudo fallar antes de crear la sesión o el canal
		if ( _canalEjecucion != null ) { _canalEjecucion.disconnect(); }
		if ( _session != null ) { _session.disconnect(); }
	}
	
	/** 
	 * Método de la interface {@link ErrorInterface}
	 * Permite consultar la bandera que indica si existo un error o no
	 * @return boolean error; true si existio un error, false en caso
	 * contrario
	 */
	@Override
	public boolean getError()
	{ return _error; }
	
	/** 
	 * Método de la interface {@link ErrorInterface}
	 * Permite obtener el mensaje de error generado en la ejecución de la clase
	 * @return String errorMsg; mensaje de error generado en la clase, si no
	 * hubo error
	 * retorna "" (cadena vacia)
	 */	
	@Override
	public String getErrorMensaje()
	{ return _errorMsg; }

}
