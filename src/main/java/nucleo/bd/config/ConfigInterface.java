/*
 * Lists the getters that Config invokes by name on config.ConfigBD.
 */
package nucleo.bd.config;

public interface ConfigInterface {

    public String getMotor();

    public String getEsquema();

    public String getAmbiente();

    public boolean getDebug();
}
