/*
 * Holds one element read from XML: its name, text value, attributes as Atributo entries, a parent
 * link, its children and the copies made from it. setPadre keeps the tree two-way by adding the
 * node to the parent's Hijos, and getStrAtributos renders the attributes as text while hiding the
 * clonar markers.
 */
package nucleo.bd.conector;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/*
 * la clase nodo xml suple la información de los nodos que se crean al leer un xml
 */
class NodoXML {
    //arraylist de los nodos hijos
    public ArrayList Hijos;

    /**
     * Copies made from this node by Clonar, in group order; HANDLERXML reads a parent's list to
     * place copies of its children.
     */
    public ArrayList Clones;
    
    private String Nombre = "";
    private String Valor = "";
    
    private ArrayList Atributos;
    private String StrAtributos = "";
    private NodoXML Padre = null;
    
    /**
     * Set once the node has been the source of Clonar; HANDLERXML checks it so the node is not
     * cloned again.
     */
    private boolean FueClonado = false;

    /**
     * Keeps the given list object itself, so nodes built this way share attributes with the
     * source.
     */
    NodoXML(String Nombre, ArrayList Atributos, String Valor) {
        this.setValor(Valor);
        Hijos = new ArrayList();
        Clones = new ArrayList();
        
        this.Atributos = new ArrayList();
        setAtributos(Atributos);
        this.Nombre = Nombre;
    }

    NodoXML(String Nombre, Attributes Atributos, String Valor) {
        this.setValor(Valor);
        Hijos = new ArrayList();
        Clones = new ArrayList();
        this.Atributos = new ArrayList();
        
        setAtributos(Atributos);
        
        this.Nombre = Nombre;
    }
    
    /**
     * Unlike the other constructors, this leaves Valor empty and creates no Clones list.
     */
    NodoXML(String Nombre, Attributes Atributos) {
        Hijos = new ArrayList();
        this.Atributos = new ArrayList();
        
        setAtributos(Atributos);
        
        this.Nombre = Nombre;
    }

    public boolean isFueClonado() {
        return FueClonado;
    }

    public void setFueClonado(boolean FueClonado) {
        this.FueClonado = FueClonado;
    }

    public NodoXML getPadre() {
        return Padre;
    }

    /**
     * Adds this node to the new parent's Hijos on each call without removing it from a previous
     * parent's, so repeated calls list it again.
     */
    public void setPadre(NodoXML Padre) {
        this.Padre = Padre;
        if (Padre != null) {
            this.Padre.Hijos.add(this);
        }
    }

    public String getStrAtributos() {
        StrAtributos = "";

        // The space separator depends on the original index, so a skipped first attribute leaves a
        // leading space: [clonar, id=5] gives " id='5'".
        for (int i = 0; i < Atributos.size(); i++) {
            if (!((Atributo) Atributos.get(i)).Nombre.equalsIgnoreCase("CLONAR") && !((Atributo) Atributos.get(i)).Nombre.equalsIgnoreCase("CLONARPADRE")) {
                StrAtributos += (i > 0 ? " " : "") + ((Atributo) Atributos.get(i)).Nombre + "='" + ((Atributo) Atributos.get(i)).Valor + "'";
            }
        }
        
        return StrAtributos;
    }

    public ArrayList getAtributos() {
        return Atributos;
    }

    /**
     * Stores the reference, not a copy; later changes made through either holder show in both.
     */
    public void setAtributos(ArrayList Atributos) {
        this.Atributos = Atributos;
    }

    public void setAtributos(Attributes Atributos) {
        // Empties the current list in place, then adds one Atributo per SAX attribute, using its
        // qualified name.
        this.Atributos.clear();
        for (int i = 0; i < Atributos.getLength(); i++) {
            this.Atributos.add(new Atributo(Atributos.getQName(i), Atributos.getValue(i)));
        }
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String Nombre) {
        this.Nombre = Nombre;
    }

    public String getValor() {
        return Valor;
    }

    public void setValor(String Valor) {
        this.Valor = Valor;
    }
}
