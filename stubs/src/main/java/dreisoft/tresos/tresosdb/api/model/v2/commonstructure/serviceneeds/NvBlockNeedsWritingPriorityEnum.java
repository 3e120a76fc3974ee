/*
 * Stand-in for tresos Studio's AUTOSAR model interface NvBlockNeedsWritingPriorityEnum (host program, not the maker's code).
 */
package dreisoft.tresos.tresosdb.api.model.v2.commonstructure.serviceneeds;

public enum NvBlockNeedsWritingPriorityEnum
{
    HIGH, LOW, MEDIUM
}
