package nucleo.bd.conector;

/**
 * Holds one name and value pair. GetAtributo returns them in that order: name first, then value.
 */
class Atributo {

	public Atributo(String Nombre, String Valor) {
		this.Nombre = Nombre;
		this.Valor = Valor;
	}

	public String[] GetAtributo() {
		// nombre del parametro y valor del mismo
		return new String[] { Nombre, Valor };
	}

	public String Nombre = "";
	public String Valor = "";
}
