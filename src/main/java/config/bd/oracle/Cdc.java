/*
 * Gives the connection data for one database in each of three environments: get compares the
 * environment name ignoring case and returns what the matching builder makes, and each builder
 * fills a new object with host, port, service, user and password.
 */
package config.bd.oracle;

import nucleo.bd.config.DatosConexionInterface;
import nucleo.vo.DatosConexionBD;

public class Cdc implements DatosConexionInterface {

    public Cdc() {
    }

    public DatosConexionBD get(String ambiente) {

        // An unknown name, e.g. "qa", matches no branch and returns this empty object, not null; a
        // null name throws at the first equalsIgnoreCase.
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
        dc.setServicio("descdc");
        dc.setUsuario("cdc");
        dc.setContrasena("CHANGE_ME");

        return dc;
    }

    public DatosConexionBD getPruebas() {
        DatosConexionBD dc = new DatosConexionBD();

        dc.setHost("10.10.12.241");
        dc.setPuerto("1521");
        dc.setServicio("PRUCDC");
        dc.setUsuario("CDC");
        dc.setContrasena("CHANGE_ME");
        return dc;
    }

    public DatosConexionBD getProduccion() {
        DatosConexionBD dc = new DatosConexionBD();

        dc.setHost("db-scan.corp.example");
        dc.setPuerto("1525");
        dc.setServicio("CDC");
        dc.setUsuario("CDC");
        dc.setContrasena("CHANGE_ME");

        return dc;
    }
}
