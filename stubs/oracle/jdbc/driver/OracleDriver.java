/*
 * SUSTITUTO (stand-in) de stubs/ del controlador JDBC de Oracle, bajo el nombre de clase que carga
 * nucleo/bd/conector/Oracle.java. Abre una base H2 local en modo Oracle con el nombre del servicio
 * o SID (ver sustituto.ControladorH2); el host y el puerto de la URL no se usan. Al crear la base
 * corre diccionario.sql (ALL_TAB_COLUMNS, ALL_CONSTRAINTS, ALL_CONS_COLUMNS) y, si existe,
 * <SERVICIO>.sql con las tablas de ese servicio.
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

    @Override
    protected String[] scriptsIniciales(String nombre) {
        return new String[]{"diccionario.sql", nombre + ".sql"};
    }
}
