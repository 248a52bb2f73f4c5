/*
 * Lists the connection-data getters for each environment that DatosConexion invokes by name
 * through reflection.
 */
package nucleo.bd.config;

import nucleo.vo.DatosConexionBD;

public interface DatosConexionInterface {

    public DatosConexionBD get(String ambiente);

    public DatosConexionBD getDesarrollo();

    public DatosConexionBD getPruebas();

    public DatosConexionBD getProduccion();
}
