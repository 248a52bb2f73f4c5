/*
 * Reads database settings when constructed by loading the class config.ConfigBD by name, creating
 * an instance and invoking its getters through reflection. The results are copied into the public
 * fields. Any failure, such as a missing class or method or a wrong return type, sets error and
 * appends a message; fields read before the failure keep their values. The constructor never sets
 * SERVICIO.
 */
package nucleo.bd.config;

import nucleo.error.ErrorInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Config implements ErrorInterface {

    public String MOTOR = "";
    public String ESQUEMA = "";
    public String AMBIENTE = "";
    public String SERVICIO = "";
    public boolean DEBUG = false;
    private boolean error = false;
    private String errorMsg = "";
    private Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    public Config() {
        try {
            // The loaded class needs a public no-argument constructor.
            Class clase = Class.forName("config.ConfigBD");
            Object obj = clase.newInstance();
            MOTOR = (String) clase.getMethod("getMotor").invoke(obj);
            ESQUEMA = (String) clase.getMethod("getEsquema").invoke(obj);
            AMBIENTE = (String) clase.getMethod("getAmbiente").invoke(obj);
            // The result passes through toString, so either a boolean or a string works. Anything
            // other than true, in any case, gives false.
            DEBUG = Boolean.valueOf(clase.getMethod("getDebug").invoke(obj).toString());
        } catch (Exception ex) {
            error = true;
            errorMsg += "[nucleo.bd.config.Config][Config][Exception]:" + ex.getMessage();
            logger.error("[nucleo.bd.config.Config][Config][Exception]:{}", ex.getMessage());
        }
    }

    @Override
    public boolean getError() {
        return error;
    }

    @Override
    public String getErrorMensaje() {
        return errorMsg;
    }

}
