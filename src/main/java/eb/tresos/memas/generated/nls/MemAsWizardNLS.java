/*
 * Supplies tooltip, message and transaction texts by key from one resource bundle, through static
 * accessors only. The static initializer registers the bundle under a short name with this class's
 * loader; because Java initializes a class before any of its static methods runs, that
 * registration always comes before the first lookup. Every accessor passes the same short name,
 * the same loader, one of the key constants and an empty argument array to an inherited lookup
 * method. Keys come in pairs of accessors: the plain one calls getLocalizedMessage and the NONLS_
 * one calls getMessage, with identical arguments. Two DUMMY overloads turn objects into text, and
 * several objects are joined with ", ".
 */
package eb.tresos.memas.generated.nls;

import dreisoft.tresos.lib2.nls.NLS;
import dreisoft.tresos.lib2.util.ResourceHandler;

public class MemAsWizardNLS extends NLS {

    /**
     * Short bundle name used in two places: as the first argument of the registration below and as
     * the first argument of every lookup, so it ties each accessor to that registration. Changing
     * it in one place only would leave lookups asking for a name that was never registered.
     */
    private static final String RESOURCE_BUNDLE = "MemAsWizardNLS";

    /**
     * Key constants: each value is the constant's name without the ID_ prefix, and the value, not
     * the field name, is what the accessors pass as the lookup key. Keeping these public lets
     * callers refer to a key without triggering a lookup.
     */
    public static final String ID_TOOLTIP_NVMBLOCK_COLUMN_NAME = "TOOLTIP_NVMBLOCK_COLUMN_NAME";

    public static final String ID_TOOLTIP_NVMBLOCK_COLUMN_TYPE = "TOOLTIP_NVMBLOCK_COLUMN_TYPE";

    public static final String ID_TOOLTIP_NVMBLOCK_COLUMN_NO_DATASET = "TOOLTIP_NVMBLOCK_COLUMN_NO_DATASET";

    public static final String ID_TOOLTIP_NVMBLOCK_COLUMN_CRC = "TOOLTIP_NVMBLOCK_COLUMN_CRC";

    public static final String ID_TOOLTIP_NVMBLOCK_COLUMN_SIZE = "TOOLTIP_NVMBLOCK_COLUMN_SIZE";

    public static final String ID_TOOLTIP_NVMBLOCK_COLUMN_RAM_BLOCK_ADDR = "TOOLTIP_NVMBLOCK_COLUMN_RAM_BLOCK_ADDR";

    public static final String ID_TOOLTIP_NVMBLOCK_COLUMN_ROM_BLOCK_ADDR = "TOOLTIP_NVMBLOCK_COLUMN_ROM_BLOCK_ADDR";

    public static final String ID_TOOLTIP_NVMBLOCK_COLUMN_READ_ALL = "TOOLTIP_NVMBLOCK_COLUMN_READ_ALL";

    public static final String ID_TOOLTIP_NVMBLOCK_COLUMN_WRITE_ALL = "TOOLTIP_NVMBLOCK_COLUMN_WRITE_ALL";

    public static final String ID_TOOLTIP_NVMBLOCK_COLUMN_PRIO = "TOOLTIP_NVMBLOCK_COLUMN_PRIO";

    public static final String ID_TOOLTIP_NVMBLOCK_COLUMN_TARGET = "TOOLTIP_NVMBLOCK_COLUMN_TARGET";

    public static final String ID_TOOLTIP_NVMBLOCK_COLUMN_CHECK_STATIC_BLOCK_ID = "TOOLTIP_NVMBLOCK_COLUMN_CHECK_STATIC_BLOCK_ID";

    /**
     * Keys for the EAFEEBLOCK tooltips follow the same pattern as the NVMBLOCK column keys above,
     * with no COLUMN part in the key text.
     */
    public static final String ID_TOOLTIP_EAFEEBLOCK_NAME = "TOOLTIP_EAFEEBLOCK_NAME";

    public static final String ID_TOOLTIP_EAFEEBLOCK_TYPE = "TOOLTIP_EAFEEBLOCK_TYPE";

    public static final String ID_TOOLTIP_EAFEEBLOCK_NUMBER = "TOOLTIP_EAFEEBLOCK_NUMBER";

    public static final String ID_TOOLTIP_EAFEEBLOCK_SIZE = "TOOLTIP_EAFEEBLOCK_SIZE";

    public static final String ID_TOOLTIP_EAFEEBLOCK_IMMEDIATE = "TOOLTIP_EAFEEBLOCK_IMMEDIATE";

    public static final String ID_TOOLTIP_EAFEEBLOCK_DEVICE = "TOOLTIP_EAFEEBLOCK_DEVICE";

    public static final String ID_TOOLTIP_EAFEEBLOCK_WRITE_CYCLES = "TOOLTIP_EAFEEBLOCK_WRITE_CYCLES";

    public static final String ID_TOOLTIP_EAFEEBLOCK_NVMBLOCK = "TOOLTIP_EAFEEBLOCK_NVMBLOCK";

    /**
     * Tooltip keys not tied to a table column; like all the others, each one is read by exactly
     * one accessor pair further down.
     */
    public static final String ID_TOOLTIP_CONFIGURE_MEMORY_MODULES = "TOOLTIP_CONFIGURE_MEMORY_MODULES";

    public static final String ID_TOOLTIP_MEMORY_MODULE_LOCATION = "TOOLTIP_MEMORY_MODULE_LOCATION";

    public static final String ID_TOOLTIP_DELETE_NVM_BLOCK = "TOOLTIP_DELETE_NVM_BLOCK";

    /**
     * Message keys: their accessors, like every accessor here, pass no arguments, so the bundle
     * text is returned without any values substituted into it.
     */
    public static final String ID_MESSAGE_SET_UNIQUE_NAME_FOR_BLOCKDESCRIPTORS = "MESSAGE_SET_UNIQUE_NAME_FOR_BLOCKDESCRIPTORS";

    public static final String ID_MESSAGE_CONFIGURATOR_REPAIR_THE_INCONSISTENT_BLOCKNUMBERS = "MESSAGE_CONFIGURATOR_REPAIR_THE_INCONSISTENT_BLOCKNUMBERS";

    public static final String ID_TOOLTIP_ADD_BLOCKS_SERVICE_NEEDS = "TOOLTIP_ADD_BLOCKS_SERVICE_NEEDS";

    public static final String ID_MESSAGE_NVM_SERVICE_NEEDS_ALREADY_ADDED = "MESSAGE_NVM_SERVICE_NEEDS_ALREADY_ADDED";

    public static final String ID_MESSAGE_NVM_SERVICE_NEEDS_ADDED = "MESSAGE_NVM_SERVICE_NEEDS_ADDED";

    /**
     * Transaction label keys, read by the last four accessor pairs before the DUMMY methods.
     */
    public static final String ID_TRANSACTION_CREATING_CONFIGURATION = "TRANSACTION_CREATING_CONFIGURATION";

    public static final String ID_TRANSACTION_ADD = "TRANSACTION_ADD";

    public static final String ID_TRANSACTION_DUPLICATING = "TRANSACTION_DUPLICATING";

    public static final String ID_TRANSACTION_REMOVE = "TRANSACTION_REMOVE";

    static {
        // Registers the bundle name against the fully qualified resource base name and this
        // class's loader, once per class initialization. The same loader is passed again on each
        // lookup, so registration and lookup resolve resources through one loader.
        ResourceHandler.registerResourceBundle(RESOURCE_BUNDLE, "eb.tresos.memas.generated.resources.MemAsWizardNLS", MemAsWizardNLS.class.getClassLoader());
    }

    /**
     * Looks up the name-column tooltip through getLocalizedMessage. No state is cached between
     * calls, so each call performs a fresh lookup.
     */
    public static final String TOOLTIP_NVMBLOCK_COLUMN_NAME() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_NAME, new Object[0]);
    }

    /**
     * Same bundle, loader, key and empty arguments as the method above; the only difference is
     * that it goes through getMessage instead of getLocalizedMessage.
     */
    public static final String NONLS_TOOLTIP_NVMBLOCK_COLUMN_NAME() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_NAME, new Object[0]);
    }

    public static final String TOOLTIP_NVMBLOCK_COLUMN_TYPE() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_TYPE, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_NVMBLOCK_COLUMN_TYPE() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_TYPE, new Object[0]);
    }

    /**
     * Uses the NO_DATASET key; like its neighbours, it takes no parameters and always passes a new
     * zero-length Object array.
     */
    public static final String TOOLTIP_NVMBLOCK_COLUMN_NO_DATASET() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_NO_DATASET, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_NVMBLOCK_COLUMN_NO_DATASET() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_NO_DATASET, new Object[0]);
    }

    public static final String TOOLTIP_NVMBLOCK_COLUMN_CRC() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_CRC, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_NVMBLOCK_COLUMN_CRC() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_CRC, new Object[0]);
    }

    public static final String TOOLTIP_NVMBLOCK_COLUMN_SIZE() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_SIZE, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_NVMBLOCK_COLUMN_SIZE() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_SIZE, new Object[0]);
    }

    /**
     * The RAM and ROM address tooltips use separate keys, so each one can be given different text
     * in the bundle.
     */
    public static final String TOOLTIP_NVMBLOCK_COLUMN_RAM_BLOCK_ADDR() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_RAM_BLOCK_ADDR, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_NVMBLOCK_COLUMN_RAM_BLOCK_ADDR() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_RAM_BLOCK_ADDR, new Object[0]);
    }

    public static final String TOOLTIP_NVMBLOCK_COLUMN_ROM_BLOCK_ADDR() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_ROM_BLOCK_ADDR, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_NVMBLOCK_COLUMN_ROM_BLOCK_ADDR() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_ROM_BLOCK_ADDR, new Object[0]);
    }

    /**
     * READ_ALL and WRITE_ALL are looked up independently; each call resolves exactly one key.
     */
    public static final String TOOLTIP_NVMBLOCK_COLUMN_READ_ALL() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_READ_ALL, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_NVMBLOCK_COLUMN_READ_ALL() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_READ_ALL, new Object[0]);
    }

    public static final String TOOLTIP_NVMBLOCK_COLUMN_WRITE_ALL() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_WRITE_ALL, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_NVMBLOCK_COLUMN_WRITE_ALL() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_WRITE_ALL, new Object[0]);
    }

    public static final String TOOLTIP_NVMBLOCK_COLUMN_PRIO() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_PRIO, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_NVMBLOCK_COLUMN_PRIO() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_PRIO, new Object[0]);
    }

    public static final String TOOLTIP_NVMBLOCK_COLUMN_TARGET() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_TARGET, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_NVMBLOCK_COLUMN_TARGET() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_TARGET, new Object[0]);
    }

    /**
     * Last of the NVMBLOCK column tooltips; the accessor name and the key value match exactly.
     */
    public static final String TOOLTIP_NVMBLOCK_COLUMN_CHECK_STATIC_BLOCK_ID() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_CHECK_STATIC_BLOCK_ID, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_NVMBLOCK_COLUMN_CHECK_STATIC_BLOCK_ID() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_NVMBLOCK_COLUMN_CHECK_STATIC_BLOCK_ID, new Object[0]);
    }

    /**
     * First of the EAFEEBLOCK tooltip accessors, built exactly like the NVMBLOCK ones: the bundle
     * name, the class loader, the key and an empty argument array.
     */
    public static final String TOOLTIP_EAFEEBLOCK_NAME() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_NAME, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_EAFEEBLOCK_NAME() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_NAME, new Object[0]);
    }

    public static final String TOOLTIP_EAFEEBLOCK_TYPE() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_TYPE, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_EAFEEBLOCK_TYPE() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_TYPE, new Object[0]);
    }

    public static final String TOOLTIP_EAFEEBLOCK_NUMBER() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_NUMBER, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_EAFEEBLOCK_NUMBER() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_NUMBER, new Object[0]);
    }

    public static final String TOOLTIP_EAFEEBLOCK_SIZE() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_SIZE, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_EAFEEBLOCK_SIZE() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_SIZE, new Object[0]);
    }

    public static final String TOOLTIP_EAFEEBLOCK_IMMEDIATE() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_IMMEDIATE, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_EAFEEBLOCK_IMMEDIATE() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_IMMEDIATE, new Object[0]);
    }

    public static final String TOOLTIP_EAFEEBLOCK_DEVICE() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_DEVICE, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_EAFEEBLOCK_DEVICE() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_DEVICE, new Object[0]);
    }

    /**
     * Looks up the write-cycles tooltip text for its key.
     */
    public static final String TOOLTIP_EAFEEBLOCK_WRITE_CYCLES() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_WRITE_CYCLES, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_EAFEEBLOCK_WRITE_CYCLES() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_WRITE_CYCLES, new Object[0]);
    }

    /**
     * Looks up the tooltip under the EAFEEBLOCK_NVMBLOCK key, which is separate from every
     * NVMBLOCK column key above.
     */
    public static final String TOOLTIP_EAFEEBLOCK_NVMBLOCK() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_NVMBLOCK, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_EAFEEBLOCK_NVMBLOCK() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_EAFEEBLOCK_NVMBLOCK, new Object[0]);
    }

    public static final String TOOLTIP_CONFIGURE_MEMORY_MODULES() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_CONFIGURE_MEMORY_MODULES, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_CONFIGURE_MEMORY_MODULES() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_CONFIGURE_MEMORY_MODULES, new Object[0]);
    }

    public static final String TOOLTIP_MEMORY_MODULE_LOCATION() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_MEMORY_MODULE_LOCATION, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_MEMORY_MODULE_LOCATION() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_MEMORY_MODULE_LOCATION, new Object[0]);
    }

    /**
     * Looks up the delete tooltip under its key; the accessor has no side effects beyond the
     * lookup.
     */
    public static final String TOOLTIP_DELETE_NVM_BLOCK() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_DELETE_NVM_BLOCK, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_DELETE_NVM_BLOCK() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_DELETE_NVM_BLOCK, new Object[0]);
    }

    /**
     * Message text for unique block descriptor names, passed through the localized lookup with no
     * arguments.
     */
    public static final String MESSAGE_SET_UNIQUE_NAME_FOR_BLOCKDESCRIPTORS() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_MESSAGE_SET_UNIQUE_NAME_FOR_BLOCKDESCRIPTORS, new Object[0]);
    }

    public static final String NONLS_MESSAGE_SET_UNIQUE_NAME_FOR_BLOCKDESCRIPTORS() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_MESSAGE_SET_UNIQUE_NAME_FOR_BLOCKDESCRIPTORS, new Object[0]);
    }

    /**
     * Looks up the message under the inconsistent-block-numbers key; nothing is inserted into the
     * text here.
     */
    public static final String MESSAGE_CONFIGURATOR_REPAIR_THE_INCONSISTENT_BLOCKNUMBERS() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_MESSAGE_CONFIGURATOR_REPAIR_THE_INCONSISTENT_BLOCKNUMBERS, new Object[0]);
    }

    public static final String NONLS_MESSAGE_CONFIGURATOR_REPAIR_THE_INCONSISTENT_BLOCKNUMBERS() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_MESSAGE_CONFIGURATOR_REPAIR_THE_INCONSISTENT_BLOCKNUMBERS, new Object[0]);
    }

    public static final String TOOLTIP_ADD_BLOCKS_SERVICE_NEEDS() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_ADD_BLOCKS_SERVICE_NEEDS, new Object[0]);
    }

    public static final String NONLS_TOOLTIP_ADD_BLOCKS_SERVICE_NEEDS() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TOOLTIP_ADD_BLOCKS_SERVICE_NEEDS, new Object[0]);
    }

    /**
     * ALREADY_ADDED and ADDED are separate keys, so their texts are looked up independently of
     * each other.
     */
    public static final String MESSAGE_NVM_SERVICE_NEEDS_ALREADY_ADDED() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_MESSAGE_NVM_SERVICE_NEEDS_ALREADY_ADDED, new Object[0]);
    }

    public static final String NONLS_MESSAGE_NVM_SERVICE_NEEDS_ALREADY_ADDED() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_MESSAGE_NVM_SERVICE_NEEDS_ALREADY_ADDED, new Object[0]);
    }

    public static final String MESSAGE_NVM_SERVICE_NEEDS_ADDED() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_MESSAGE_NVM_SERVICE_NEEDS_ADDED, new Object[0]);
    }

    public static final String NONLS_MESSAGE_NVM_SERVICE_NEEDS_ADDED() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_MESSAGE_NVM_SERVICE_NEEDS_ADDED, new Object[0]);
    }

    /**
     * Transaction label accessors work the same way as the tooltip and message ones; only the key
     * differs.
     */
    public static final String TRANSACTION_CREATING_CONFIGURATION() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TRANSACTION_CREATING_CONFIGURATION, new Object[0]);
    }

    public static final String NONLS_TRANSACTION_CREATING_CONFIGURATION() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TRANSACTION_CREATING_CONFIGURATION, new Object[0]);
    }

    public static final String TRANSACTION_ADD() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TRANSACTION_ADD, new Object[0]);
    }

    public static final String NONLS_TRANSACTION_ADD() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TRANSACTION_ADD, new Object[0]);
    }

    public static final String TRANSACTION_DUPLICATING() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TRANSACTION_DUPLICATING, new Object[0]);
    }

    public static final String NONLS_TRANSACTION_DUPLICATING() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TRANSACTION_DUPLICATING, new Object[0]);
    }

    /**
     * Last key accessor pair; any new key needs its own ID_ constant plus both a plain accessor
     * and a NONLS_ accessor to keep the pattern.
     */
    public static final String TRANSACTION_REMOVE() {
        return getLocalizedMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TRANSACTION_REMOVE, new Object[0]);
    }

    public static final String NONLS_TRANSACTION_REMOVE() {
        return getMessage(RESOURCE_BUNDLE, MemAsWizardNLS.class.getClassLoader(), ID_TRANSACTION_REMOVE, new Object[0]);
    }

    /**
     * Returns the string form of the given object.
     *
     * @param obj
     *            any object type
     */
    public static final String DUMMY(Object obj) {
        // Calls toString directly, so a null argument throws NullPointerException. A single
        // non-array argument such as DUMMY(5) selects this overload, because Java prefers a
        // fixed-arity match over varargs, so the result is "5".
        return obj.toString();
    }

    /**
     * Returns the string forms of the given objects, separated by ", ".
     *
     * @param objs
     *            any object types
     */
    public static final String DUMMY(Object... objs) {
        // A bare Object[] argument also lands here rather than in the single-Object overload,
        // because Object[] is the more specific parameter type, so its elements are joined. With
        // no arguments, objs is empty and the result is "".
        StringBuffer result = new StringBuffer();
        // The first element is written without a separator, so no leading ", " appears; an empty
        // array skips the whole block.
        if (objs.length > 0) {
            result.append(objs[0].toString());
            // Each later element gets ", " before it. Example: DUMMY("a", 1, 'b') appends "a",
            // then ", 1", then ", b", which gives "a, 1, b".
            for (int i = 1; i < objs.length; i++) {
                result.append(", ");
                // A null element throws NullPointerException here, or at the first-element append,
                // and no partial result is returned.
                result.append(objs[i].toString());
            }
        }
        // Returns the joined text. For a one-element array built explicitly, for example new
        // Object[] { "x" }, the loop does not run and the result is just "x".
        return result.toString();
    }
}
