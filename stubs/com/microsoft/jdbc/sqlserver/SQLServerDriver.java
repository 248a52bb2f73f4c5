/*
 * SUSTITUTO (stand-in) de stubs/ del controlador JDBC de SQL Server, bajo el nombre de clase que
 * carga nucleo/bd/conector/Sql_server.java. La URL jdbc:microsoft:sqlserver://HOST:PUERTO no nombra
 * base: abre siempre la base H2 local "sqlserver" en modo MSSQLServer (ver sustituto.ControladorH2).
 * Como el controlador real, executeQuery corre solo consultas, y no hay tabla DUAL.
 */
package com.microsoft.jdbc.sqlserver;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import sustituto.ControladorH2;

public class SQLServerDriver extends ControladorH2 {

    static {
        try {
            DriverManager.registerDriver(new SQLServerDriver());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    @Override
    protected String prefijo() {
        return "jdbc:microsoft:sqlserver://";
    }

    @Override
    protected boolean consultaCorreCambios() {
        return false;
    }

    /** H2 conoce la tabla DUAL de Oracle en todos sus modos; SQL Server no la tiene. */
    @Override
    protected String traducir(String sql) {
        return sql.replaceAll("(?i)\\bdual\\b", "[dual]");
    }

    @Override
    protected String[] interpretar(String url, Properties info) {
        return new String[]{"sqlserver", "MSSQLServer", info.getProperty("user"), info.getProperty("password")};
    }

    @Override
    protected String[] scriptsIniciales(String nombre) {
        return new String[0];
    }
}
