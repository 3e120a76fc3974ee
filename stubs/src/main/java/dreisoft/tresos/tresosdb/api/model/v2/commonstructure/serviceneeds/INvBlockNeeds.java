/*
 * Stand-in for tresos Studio's AUTOSAR model interface INvBlockNeeds (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.commonstructure.serviceneeds;

public interface INvBlockNeeds extends IServiceNeeds
{
    boolean getCalcRamBlockCrc();

    boolean getCheckStaticBlockId();

    boolean getReadonly();

    boolean getResistantToChangedSw();

    boolean getWriteOnlyOnce();

    boolean getWriteVerification();

    boolean getRestoreAtStart();

    boolean getStoreAtShutdown();

    Long getNRomBlocks();

    Long getNDataSets();

    NvBlockNeedsWritingPriorityEnum getWritingPriority();

    NvBlockNeedsReliabilityEnum getReliability();
}
