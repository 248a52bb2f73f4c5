/*
 * SUSTITUTO (stand-in) de stubs/ del controlador JDBC de Oracle, bajo el nombre de clase que carga
 * nucleo/bd/conector/Oracle.java. Abre una base H2 local en modo Oracle con el nombre del servicio
 * o SID (ver sustituto.ControladorH2); el host y el puerto de la URL no se usan. Al crear la base
 * corre diccionario.sql (ALL_TAB_COLUMNS, ALL_CONSTRAINTS, ALL_CONS_COLUMNS) y, si existe,
 * <SERVICIO>.sql con las tablas de ese servicio. Reescribe la paginacion y el orden del SQL de
 * nucleo/bd/sql/Oracle.java (ver traducir); ese SQL no cambia.
 */
package oracle.jdbc.driver;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import sustituto.ControladorH2;

public class OracleDriver extends ControladorH2 {

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    @Override
    protected String prefijo() {
        return "jdbc:oracle:thin:";
    }

    /**
     * jdbc:oracle:thin:USUARIO/CONTRASENA@//HOST:PUERTO/SERVICIO, o jdbc:oracle:thin:@HOST:PUERTO:SID
     * con usuario y contrasena aparte.
     */
    @Override
    protected String[] interpretar(String url, Properties info) {
        String resto = url.substring(prefijo().length());
        if (resto.startsWith("@")) {
            return new String[]{resto.substring(resto.lastIndexOf(':') + 1), "Oracle", info.getProperty("user"), info.getProperty("password")};
        }
        int arroba = resto.lastIndexOf("@//");
        int barra = resto.indexOf('/');
        return new String[]{resto.substring(resto.lastIndexOf('/') + 1), "Oracle", resto.substring(0, barra), resto.substring(barra + 1, arroba)};
    }

    /**
     * En Oracle ROWNUM numera las filas al salir de la consulta interna, antes de las funciones
     * analiticas, y una consulta que termina con rank() ... ORDEN entrega sus filas en ese orden.
     * En H2 ROWNUM junto a una funcion de ventana da a cada fila el total y las filas quedan en el
     * orden de la tabla; por eso max(rownum) pasa a COUNT(*), rownum RN a ROW_NUMBER() (por ORDEN
     * si la consulta ordena) y la consulta que ordena termina en ORDER BY ORDEN.
     */
    @Override
    protected String traducir(String sql) {
        boolean ordena = sql.matches("(?is).*\\brank\\(\\) over \\(.*\\) ORDEN\\b.*");
        sql = sql.replaceAll("(?i)max\\(rownum\\) OVER \\(", "COUNT(*) OVER (")
                .replaceAll("(?i)\\brownum RN\\b", "ROW_NUMBER() OVER (" + (ordena ? "ORDER BY ORDEN" : "") + ") RN");
        return ordena ? sql + " ORDER BY ORDEN" : sql;
    }

    @Override
    protected String[] scriptsIniciales(String nombre) {
        return new String[]{"diccionario.sql", nombre + ".sql"};
    }
}
