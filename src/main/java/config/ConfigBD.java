/*
 * Holds engine, schema code and environment in static fields that the getters return, so a change
 * to any of them is seen by every instance; only DEBUG belongs to each instance.
 */
package config;

import nucleo.bd.config.ConfigInterface;
import nucleo.bd.config.Motor;

public class ConfigBD implements ConfigInterface {

    public static String MOTOR = Motor.ORACLE;
    public static String ESQUEMA = "cdc";       // codigo motor esquema
    public static String AMBIENTE = "Pruebas";  // Desarrollo, Pruebas o Produccion
    public boolean DEBUG = false;

    public ConfigBD() {
    }

    public String getMotor() {
        return MOTOR;
    }

    public String getEsquema() {
        return ESQUEMA;
    }

    public String getAmbiente() {
        return AMBIENTE;
    }

    public boolean getDebug() {
        return DEBUG;
    }
}
