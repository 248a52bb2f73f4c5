/*
 * Builds a tree of NodoXML from SAX events and copies marked parts of it once per template row.
 * startElement creates each node, appends it to ListXML and links it to its parent, while Ruta
 * records the open elements as their ListXML indices joined by "->" and endElement trims it.
 * characters stores each text chunk on the open node and copies the node under every clone of its
 * parent. When the node carries a clonar or clonarpadre attribute, characters also appends
 * ArrPlantilla.length - 1 clones of the node or of its parent to ListXML through Clonar.
 */
package nucleo.bd.conector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class HANDLERXML extends DefaultHandler {
	
    public String XML = "";
    /**
     * Only its row count is used: it sets how many clones are made.
     */
    private String[][] ArrPlantilla;
    
    /**
     * Last text chunk passed to characters; a new node takes it as its initial value, and
     * endElement clears it.
     */
    private String Valor = "";
    /**
     * Open elements as ListXML indices, e.g. "->0->3" while element 3 is open inside root 0; the
     * last segment is the current node.
     */
    private String Ruta = "";
    /**
     * Every parsed node in document order, plus clones appended by characters; the indices in Ruta
     * point into it, so removing or reordering entries would break those paths.
     */
    public ArrayList ListXML = new ArrayList();
    
    HANDLERXML(String[][] Arr) throws UnsupportedEncodingException {
        this.ArrPlantilla = Arr;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The last segment of Ruta is the enclosing element's index: with Ruta "->0->2" Padre is
        // "2". For the root Ruta is empty, parsing fails and IPadre stays -1.
        int PosIni = Ruta.lastIndexOf("->");
        String Padre = PosIni == -1 ? Ruta : Ruta.substring(PosIni + 2);
        
        int IPadre = -1;
        
        try {
            IPadre = Integer.parseInt(Padre);
        } catch (Exception e) {
        }
        
        // Valor is the last chunk seen, so the node may start with text that came before it, often
        // whitespace, until characters sets its own.
        NodoXML Nodo = new NodoXML(qName, attributes, Valor);
        Nodo.setAtributos(attributes);
        
        ListXML.add(Nodo);
        
        if (IPadre > -1) {
            Nodo.setPadre((NodoXML) this.ListXML.get(IPadre));
        }
        
        // Appends the new node's position in ListXML, which counts clones added earlier; the root
        // gives "->0".
        Ruta += (this.ListXML.size() > 0 ? "->" : "") + (this.ListXML.size() - 1);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Drops the closed element's index, leaving the parent's as the last segment; after the
        // root closes Ruta is empty again.
        if (this.Ruta.lastIndexOf("->") != -1) {
            this.Ruta = this.Ruta.substring(0, this.Ruta.lastIndexOf("->"));
        }
        this.Valor = "";
    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void characters(char[] ch, int start, int len) throws SAXException {
        this.Valor = new String(ch, start, len);        
        // Whitespace-only chunks are skipped, though Valor still keeps them.
        if (this.Valor.trim().equals("")) {
            return;
        }
        try {               
            // The last segment of Ruta is the index of the open element, which owns this text even
            // after a child has closed or clones were appended.
            NodoXML Nodo = (NodoXML) this.ListXML.get(Integer.parseInt(Ruta.substring(Ruta.lastIndexOf("->") + 2)));
            if (this.ListXML.size() > 0) {
                // The root has no parent, so the loop below throws and the catch ends the call
                // after the value has been stored.
                NodoXML NodoPadre = Nodo.getPadre();
                Nodo.setValor(this.Valor);
                
                // Copies this node under each clone of its parent with the same suffix; Clonar
                // also flags the node as cloned, so it is not cloned again below.
                for (int iClon = 0; iClon < NodoPadre.Clones.size(); iClon++) {
                    Clonar(Nodo, "_" + iClon).setPadre((NodoXML) NodoPadre.Clones.get(iClon));
                }
                
                NodoXML NodoAClonar = Nodo;
                
                ArrayList Attr = Nodo.getAtributos();
                boolean B_Clonar = false;
                
                boolean B_ClonarPadre = false;
                
                // Stops scanning once both marker attributes are found; names match in any case.
                for (int i = 0; (i < Attr.size() && (!B_Clonar || !B_ClonarPadre)); i++) {
                    if (!B_Clonar) {
                        B_Clonar = ((Atributo) Attr.get(i)).Nombre.equalsIgnoreCase("clonar");
                    }
                    
                    if (!B_ClonarPadre) {
                        B_ClonarPadre = ((Atributo) Attr.get(i)).Nombre.equalsIgnoreCase("clonarpadre");
                    }
                }                                
                
                // With clonarpadre the parent, with its current children, becomes the unit that is
                // copied.
                if (B_ClonarPadre) {
                    NodoAClonar = Nodo.getPadre();
                }                                
                
                // Each source is cloned at most once; with 3 template rows, two clones suffixed _0
                // and _1 are appended to ListXML.
                if (!Nodo.isFueClonado() && (B_Clonar || B_ClonarPadre)) {
                    for (int i = 0; i < this.ArrPlantilla.length - 1; i++) {
                        NodoXML NodoTMP = Clonar(NodoAClonar, "_" + i);
                        this.ListXML.add(NodoTMP);
                    }                                        
                    // When the parent was cloned it takes this node's attribute list object; when
                    // the node itself was cloned this assigns its own list back.
                    NodoAClonar.setAtributos(Nodo.getAtributos());
                }
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Appends Grupo only to values wrapped in braces: "{id}" with "_1" gives "{id}_1", while "id"
     * or an empty value comes back unchanged.
     */
    public String ValidarGrupo(String Valor, String Grupo) {
        if (Valor.length() > 0) {
            if (Valor.charAt(0) == '{' && Valor.charAt(Valor.length() - 1) == '}') {
                Valor += Grupo;
            }
        }
        return Valor;
    }
    
    /**
     * Makes a one-level copy of Nodo for one group: the copy takes Nodo's parent, so it joins that
     * parent's Hijos, and is added to Nodo.Clones, while Nodo is flagged as cloned.
     */
    public NodoXML Clonar(NodoXML Nodo, String Grupo) {
        Nodo.setFueClonado(true);
        NodoXML NodoTMP = null;
        
        // The copy starts with Nodo's own attribute list, which is replaced below by a filtered
        // copy.
        NodoXML NodoClon = new NodoXML(Nodo.getNombre(), Nodo.getAtributos(), ValidarGrupo(Nodo.getValor(), Grupo));
        Nodo.Clones.add(NodoClon);
        
        NodoClon.setPadre(Nodo.getPadre());
        
        ArrayList Att = Nodo.getAtributos();        
        // Builds the copy's own attribute list, dropping clonar (clonarpadre is kept) and passing
        // each value through ValidarGrupo.
        ArrayList Att2 = new ArrayList();
        
        for (int ii = 0; ii < Att.size(); ii++) {
            if (!((Atributo) Att.get(ii)).Nombre.equalsIgnoreCase("clonar")) {
                Att2.add(new Atributo(((Atributo) Att.get(ii)).Nombre, ValidarGrupo(((Atributo) Att.get(ii)).Valor, Grupo)));
            }
        }        
        NodoClon.setAtributos(Att2);
        
        // Direct children are copied without their own children or a parent link, and their values
        // get the suffix unconditionally: "abc" with "_0" becomes "abc_0".
        for (int i = 0; i < Nodo.Hijos.size(); i++) {
            NodoXML Hijo = (NodoXML) Nodo.Hijos.get(i);
            NodoTMP = new NodoXML(Hijo.getNombre(), Hijo.getAtributos(), Hijo.getValor() + Grupo);
            NodoClon.Hijos.add(NodoTMP);
        }
        
        return NodoClon;
    }
}
