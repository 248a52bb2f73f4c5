/*
 * Supplies connection data for another database in three environments, chosen by get from the
 * environment name with case ignored; each of the three builders creates a fresh object and sets
 * its host, port, service name, user and password.
 */
package config.bd.oracle;

import nucleo.bd.config.DatosConexionInterface;
import nucleo.vo.DatosConexionBD;

public class Cobra implements DatosConexionInterface {

    public Cobra() {
    }

    public DatosConexionBD get(String ambiente) {

        // Both "PRUEBAS" and "pruebas" reach getPruebas; a name outside the three falls through
        // and this unfilled object is returned, while a null name throws NullPointerException.
        DatosConexionBD dc = new DatosConexionBD();
        if (ambiente.equalsIgnoreCase("desarrollo")) {
            dc = getDesarrollo();
        } else if (ambiente.equalsIgnoreCase("pruebas")) {
            dc = getPruebas();
        } else if (ambiente.equalsIgnoreCase("produccion")) {
            dc = getProduccion();
        }
        return dc;
    }

    public DatosConexionBD getDesarrollo() {
        DatosConexionBD dc = new DatosConexionBD();

        dc.setHost("192.168.10.163");
        dc.setPuerto("1521");
        dc.setServicio("descobra");
        dc.setUsuario("APPWEB");
        dc.setContrasena("CHANGE_ME");
        return dc;
    }

    public DatosConexionBD getPruebas() {
        DatosConexionBD dc = new DatosConexionBD();

        dc.setHost("192.168.10.163");
        dc.setPuerto("1521");
        dc.setServicio("descobra");
        dc.setUsuario("dbadmin");
        dc.setContrasena("CHANGE_ME");
        return dc;
    }

    public DatosConexionBD getProduccion() {
        DatosConexionBD dc = new DatosConexionBD();

        dc.setHost("db-scan.corp.example");
        dc.setPuerto("1525");
        dc.setServicio("COBRA");
        dc.setUsuario("procesos");
        dc.setContrasena("CHANGE_ME");
        return dc;
    }
}
