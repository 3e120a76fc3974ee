/*
 * Stand-in for tresos Studio's ECU extract utility (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.util.v2.ecuextract;

import dreisoft.tresos.tresosdb.api.model.EcuExtractModel;
import dreisoft.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;

public class EcuExtract
{
    private final IAUTOSAR root;

    private final String ecuId;

    public EcuExtract(IAUTOSAR root, String ecuId)
    {
        this.root = root;
        this.ecuId = ecuId;
    }

    /** @return the system that is the extract of the ECU, or null */
    public Object getSystem()
    {
        return root instanceof EcuExtractModel ? ((EcuExtractModel) root).getSystem(ecuId) : null;
    }
}
