/*
 * Returns connection data for a third database per environment: get picks a builder by comparing
 * the name case-insensitively, and every builder returns a new object carrying host, port, user,
 * password and a service or schema name.
 */
package config.bd.oracle;

import nucleo.bd.config.DatosConexionInterface;
import nucleo.vo.DatosConexionBD;

public class Covchq implements DatosConexionInterface {

    public Covchq() {
    }

    public DatosConexionBD get(String ambiente) {

        // Returned unchanged when no name matches, e.g. "test", so callers get an empty object
        // rather than null; passing null throws on the first comparison.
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
        dc.setEsquema("descovch");
        dc.setUsuario("PORTALWEB");
        dc.setContrasena("CHANGE_ME");

        return dc;
    }

    public DatosConexionBD getPruebas() {
        DatosConexionBD dc = new DatosConexionBD();

        dc.setHost("db-scan.corp.example");
        dc.setPuerto("1525");
        dc.setServicio("COVCHQ");
        dc.setUsuario("PORTALWEB");
        dc.setContrasena("CHANGE_ME");

        return dc;
    }

    public DatosConexionBD getProduccion() {
        DatosConexionBD dc = new DatosConexionBD();

        dc.setHost("db-scan.corp.example");
        dc.setPuerto("1525");
        dc.setServicio("COVCHQ");
        dc.setUsuario("PORTALWEB");
        dc.setContrasena("CHANGE_ME");

        return dc;
    }
}
