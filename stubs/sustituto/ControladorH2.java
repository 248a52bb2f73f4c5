/*
 * SUSTITUTO (stand-in) de stubs/: base comun de los controladores JDBC que reemplazan a los de
 * Oracle y SQL Server, que no pueden correr en esta maquina. Cada conexion se abre sobre una base
 * H2 local, en la carpeta que da la propiedad del sistema "sustituto.bd.carpeta" (por defecto
 * target/bd-sustituto), en el modo de compatibilidad del motor. Nunca abre una conexion de red.
 */
package sustituto;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

import org.h2.tools.SimpleResultSet;

public abstract class ControladorH2 implements Driver {

    /** Propiedad del sistema con la carpeta de las bases H2. */
    public static final String CARPETA = "sustituto.bd.carpeta";

    /** Codigo de H2 cuando executeQuery recibe una sentencia que no es consulta. */
    private static final int SOLO_CONSULTAS = 90002;

    /** Inicio de las URL que acepta el controlador. */
    protected abstract String prefijo();

    /**
     * Datos de la base que nombra la URL.
     *
     * @return {nombre de la base, modo de H2, usuario, contrasena}
     */
    protected abstract String[] interpretar(String url, Properties info);

    /**
     * Scripts del class path que se corren al crear la base, en orden; los que no existen se
     * saltan.
     */
    protected abstract String[] scriptsIniciales(String nombre);

    /** Si executeQuery corre tambien INSERT, UPDATE, DELETE y DDL, como el controlador de Oracle. */
    protected boolean consultaCorreCambios() {
        return true;
    }

    /** SQL que recibe executeQuery, reescrito para que H2 calcule lo que calcula el motor. */
    protected String traducir(String sql) {
        return sql;
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(prefijo());
    }

    /**
     * Abre la base H2 (la crea con sus scripts si no existe); H2 rechaza una contrasena errada de
     * una base existente. El esquema por defecto es el del usuario.
     */
    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String[] datos = interpretar(url, info);
        Path carpeta = Paths.get(System.getProperty(CARPETA, "target/bd-sustituto")).toAbsolutePath();
        boolean nueva = !Files.exists(carpeta.resolve(datos[0] + ".mv.db"));
        Connection conexion = DriverManager.getConnection("jdbc:h2:file:" + carpeta.resolve(datos[0]) + ";MODE=" + datos[1],
                datos[2], datos[3]);
        String esquema = "\"" + datos[2].toUpperCase().replace("\"", "") + "\"";
        try (Statement st = conexion.createStatement()) {
            st.execute("CREATE SCHEMA IF NOT EXISTS " + esquema);
            st.execute("SET SCHEMA " + esquema);
            st.execute("SET SCHEMA_SEARCH_PATH " + esquema + ", PUBLIC");
            for (String script : scriptsIniciales(datos[0])) {
                if (nueva && getClass().getResource("/" + script) != null) {
                    st.execute("RUNSCRIPT FROM 'classpath:/" + script + "'");
                }
            }
        }
        return (Connection) envolver(conexion, Connection.class);
    }

    /**
     * Si consultaCorreCambios, las sentencias que crea la conexion aceptan en executeQuery tambien
     * INSERT, UPDATE, DELETE y DDL, como el controlador de Oracle; entonces devuelven un ResultSet
     * vacio. executeQuery pasa antes el SQL por traducir.
     */
    private Object envolver(Object real, Class<?> tipo) {
        InvocationHandler manejador = (proxy, metodo, args) -> {
            if (tipo == Statement.class && metodo.getName().equals("executeQuery") && args[0] != null) {
                args = new Object[]{traducir((String) args[0])};
            }
            try {
                Object r = metodo.invoke(real, args);
                return metodo.getName().equals("createStatement") ? envolver(r, Statement.class) : r;
            } catch (InvocationTargetException ex) {
                Throwable causa = ex.getCause();
                if (tipo == Statement.class && metodo.getName().equals("executeQuery") && consultaCorreCambios()
                        && causa instanceof SQLException && ((SQLException) causa).getErrorCode() == SOLO_CONSULTAS) {
                    ((Statement) real).execute((String) args[0]);
                    return new SimpleResultSet();
                }
                throw causa;
            }
        };
        return Proxy.newProxyInstance(ControladorH2.class.getClassLoader(), new Class<?>[]{tipo}, manejador);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
