package nucleo.warning;

public interface WarningInterface {
	/**
	 * 
	 * @return {@link boolean}
	 * Devuelve TRUE si hubo algun warning en la ejecucion en caso contrario devuelve FALSE
	 */
	public boolean getWarning();
	
	/**
	 * 
	 * @return {@link String}
	 * Devuelve el listado de todos los warnings hallados en la ejecucion
	 */
	public String getWarningMensaje();

}
