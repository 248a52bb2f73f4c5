package nucleo.vo;

/**
 * <b>Clase:</b> <br>
 * <p>
 * 	<b>Descripcion:</b><br>
 * 	Esta clase contendrá los datos de conexión a una base de datos
 * 	(servidor, puerto, servicio o esquema, usuario y contraseña).
 * 	Con host "DATASOURCE" el usuario es el nombre JNDI del data source.
 */
public class DatosConexionBD
{
	private String host = null;			// servidor de la base de datos
	private String puerto = null;		// puerto de conexión
	private String servicio = null;		// nombre del servicio
	private String esquema = null;		// esquema (SID) cuando no hay servicio
	private String usuario = null;		// usuario o nombre del data source
	private String contrasena = null;	// contraseña del usuario
	
	public void setHost( String host )
	{ this.host = host; }
	
	public void setPuerto( String puerto )
	{ this.puerto = puerto; }
	
	public void setServicio( String servicio )
	{ this.servicio = servicio; }
	
	public void setEsquema( String esquema )
	{ this.esquema = esquema; }
	
	public void setUsuario( String usuario )
	{ this.usuario = usuario; }
	
	public void setContrasena( String contrasena )
	{ this.contrasena = contrasena; }
	
	public String getHost()
	{ return host; }
	
	public String getPuerto()
	{ return puerto; }
	
	public String getServicio()
	{ return servicio; }
	
	public String getEsquema()
	{ return esquema; }
	
	public String getUsuario()
	{ return usuario; }
	
	public String getContrasena()
	{ return contrasena; }
}
