/*
 * Engine names used as the package segment in DatosConexion lookups; both are already lowercase.
 */
package nucleo.bd.config;

public class Motor {

    public static String ORACLE = "oracle";
    public static String SQL_SERVER = "sql_server";
}
