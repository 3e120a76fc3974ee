package eb.tresos.memas.backend;

/**
 * This interface contains IDs to use for the widgets of the memory module
 */
public interface IMemAsWidgetConstants
{
    static final String WIDGET_ID_TABLE_BLOCK_DESCRIPTORS = "WIDGET_ID_TABLE_BLOCK_DESCRIPTORS"; //$NON-NLS-1$
    static final String WIDGET_ID_TABLE_BLOCK_CONFIGURATIONS = "WIDGET_ID_TABLE_BLOCK_CONFIGURATIONS"; //$NON-NLS-1$
    static final String WIDGET_ID_TEXT_UPDATE_SUM_EA_BLOCK_SIZE = "WIDGET_ID_TEXT_UPDATE_SUM_EA_BLOCK_SIZE"; //$NON-NLS-1$
    static final String WIDGET_ID_TEXT_UPDATE_SUM_FEE_BLOCK_SIZE = "WIDGET_ID_TEXT_UPDATE_SUM_FEE_BLOCK_SIZE"; //$NON-NLS-1$

}
