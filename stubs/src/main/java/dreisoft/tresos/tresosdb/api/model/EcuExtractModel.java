/*
 * Part of the stand-in for tresos Studio (host program, not the maker's code): the AUTOSAR model of an
 * ECU extract, read from the <system> element of the stand-in host's ECU configuration file:
 *
 * <system name ecu>                          the system that is the extract of ECU "ecu"
 *   <component name type/>                   a component prototype of the root composition
 *   <atomic name>                            an atomic component type and its internal behaviour
 *     <pim name/>                            a per-instance memory
 *     <implementation><pimsize pim size/></implementation>
 *     <servicedependency name>
 *       <port role/> <data pim/>             assigned port roles, assigned per-instance memories
 *       <nvblockneeds name reliability nDataSets nRomBlocks writingPriority calcRamBlockCrc
 *                     checkStaticBlockId readonly resistantToChangedSw writeOnlyOnce
 *                     writeVerification restoreAtStart storeAtShutdown/>
 *   <nvblockcomponent name><nvblockdescriptor name><nvblockneeds .../></nvblockdescriptor></nvblockcomponent>
 */
package dreisoft.tresos.tresosdb.api.model;

import static dreisoft.tresos.datamodel2.api.model.EcuConfigurationFile.elements;

import dreisoft.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.serviceneeds.INvBlockNeeds;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.serviceneeds.NvBlockNeedsReliabilityEnum;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.serviceneeds.NvBlockNeedsWritingPriorityEnum;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAtomicSwComponentType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.INvBlockSwComponentType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.ISwComponentType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwComponentPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.nvblockcomponent.INvBlockDescriptor;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcimplementation.IPerInstanceMemorySize;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcimplementation.ISwcImplementation;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.ISwcInternalBehavior;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.perinstancememory.IPerInstanceMemory;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping.IRoleBasedDataAssignment;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping.IRoleBasedPortAssignment;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping.ISwcServiceDependency;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.ISystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * Builds an AUTOSAR model from a `<system>` DOM element in one constructor pass. Atomic types
 * first get an InternalBehavior holding their per-instance memories, the sizes of their
 * implementations and their service dependencies. NV block component types get descriptors with
 * their needs. Component prototypes then look up their type by name; an unknown type name gives a
 * null type. The system, root composition and composition are lambdas chained down to that
 * component map. getSystem hands the system out only for the ECU id in the element's `ecu`
 * attribute. The needs attributes are read on each call, so a malformed number or enum name throws
 * only when that getter is called.
 */
public class EcuExtractModel implements IAUTOSAR
{
    private final String ecuId;

    private final ISystem system;

    public EcuExtractModel(Element systemElement)
    {
        ecuId = systemElement.getAttribute("ecu"); //$NON-NLS-1$
        Map<String, ISwComponentType> types = new HashMap<>();
        for (Element atomic : elements(systemElement, "atomic")) //$NON-NLS-1$
        {
            ISwcInternalBehavior behavior = new InternalBehavior(atomic);
            types.put(atomic.getAttribute("name"), (IAtomicSwComponentType) () -> behavior); //$NON-NLS-1$
        }
        for (Element nvBlockComponent : elements(systemElement, "nvblockcomponent")) //$NON-NLS-1$
        {
            Map<String, INvBlockDescriptor> descriptors = new LinkedHashMap<>();
            for (Element descriptor : elements(nvBlockComponent, "nvblockdescriptor")) //$NON-NLS-1$
            {
                INvBlockNeeds needs = new NvBlockNeeds(elements(descriptor, "nvblockneeds").get(0), null); //$NON-NLS-1$
                descriptors.put(descriptor.getAttribute("name"), new INvBlockDescriptor() //$NON-NLS-1$
                {
                    @Override
                    public INvBlockNeeds getNvBlockNeeds()
                    {
                        return needs;
                    }

                    @Override
                    public String getShortName()
                    {
                        return descriptor.getAttribute("name"); //$NON-NLS-1$
                    }
                });
            }
            types.put(nvBlockComponent.getAttribute("name"), (INvBlockSwComponentType) () -> descriptors); //$NON-NLS-1$
        }
        Map<String, ISwComponentPrototype> components = new LinkedHashMap<>();
        for (Element component : elements(systemElement, "component")) //$NON-NLS-1$
        {
            ISwComponentType type = types.get(component.getAttribute("type")); //$NON-NLS-1$
            components.put(component.getAttribute("name"), () -> type); //$NON-NLS-1$
        }
        ISystem.ICompositionSwComponentType composition = () -> components;
        ISystem.IRootSwCompositionPrototype rootComposition = () -> composition;
        system = () -> rootComposition;
    }

    /** @return the system if it is the extract of that ECU, else null */
    public ISystem getSystem(String ecu)
    {
        return ecuId.equals(ecu) ? system : null;
    }

    /** A per-instance memory. */
    private static final class Pim implements IPerInstanceMemory
    {
    }

    /** The internal behaviour of an atomic component type, with its implementations. */
    private static final class InternalBehavior implements ISwcInternalBehavior
    {
        private final Map<String, IPerInstanceMemory> pims = new HashMap<>();

        private final Map<String, ISwcServiceDependency> serviceDependencies = new LinkedHashMap<>();

        private final List<ISwcImplementation> implementations = new ArrayList<>();

        InternalBehavior(Element atomic)
        {
            for (Element pim : elements(atomic, "pim")) //$NON-NLS-1$
            {
                pims.put(pim.getAttribute("name"), new Pim()); //$NON-NLS-1$
            }
            for (Element implementation : elements(atomic, "implementation")) //$NON-NLS-1$
            {
                Set<IPerInstanceMemorySize> sizes = new LinkedHashSet<>();
                for (Element pimSize : elements(implementation, "pimsize")) //$NON-NLS-1$
                {
                    IPerInstanceMemory pim = pims.get(pimSize.getAttribute("pim")); //$NON-NLS-1$
                    long size = Long.parseLong(pimSize.getAttribute("size")); //$NON-NLS-1$
                    sizes.add(new IPerInstanceMemorySize()
                    {
                        @Override
                        public IPerInstanceMemory getPerInstanceMemory()
                        {
                            return pim;
                        }

                        @Override
                        public long getSize()
                        {
                            return size;
                        }
                    });
                }
                implementations.add(() -> sizes);
            }
            for (Element dependency : elements(atomic, "servicedependency")) //$NON-NLS-1$
            {
                serviceDependencies.put(dependency.getAttribute("name"), new ServiceDependency(dependency, this)); //$NON-NLS-1$
            }
        }

        @Override
        public Map<String, ISwcServiceDependency> getServiceDependencys()
        {
            return serviceDependencies;
        }

        @Override
        public Iterable<? extends ISwcImplementation> getImplementations()
        {
            return implementations;
        }
    }

    /** A service dependency: assigned port roles, assigned per-instance memories and its service needs. */
    private static final class ServiceDependency implements ISwcServiceDependency
    {
        private final InternalBehavior behavior;

        private final List<IRoleBasedPortAssignment> ports = new ArrayList<>();

        private final Set<IRoleBasedDataAssignment> datas = new LinkedHashSet<>();

        private final INvBlockNeeds needs;

        ServiceDependency(Element dependency, InternalBehavior behavior)
        {
            this.behavior = behavior;
            for (Element port : elements(dependency, "port")) //$NON-NLS-1$
            {
                ports.add(() -> port.getAttribute("role")); //$NON-NLS-1$
            }
            for (Element data : elements(dependency, "data")) //$NON-NLS-1$
            {
                IPerInstanceMemory pim = behavior.pims.get(data.getAttribute("pim")); //$NON-NLS-1$
                datas.add(() -> pim);
            }
            List<Element> needsElements = elements(dependency, "nvblockneeds"); //$NON-NLS-1$
            needs = needsElements.isEmpty() ? null : new NvBlockNeeds(needsElements.get(0), this);
        }

        @Override
        public INvBlockNeeds getServiceNeeds()
        {
            return needs;
        }

        @Override
        public List<IRoleBasedPortAssignment> getAssignedPorts()
        {
            return ports;
        }

        @Override
        public Set<IRoleBasedDataAssignment> getAssignedDatas()
        {
            return datas;
        }

        @Override
        public ISwcInternalBehavior getSwcInternalBehavior()
        {
            return behavior;
        }
    }

    /** NvBlockNeeds read from the attributes of an <nvblockneeds> element; unset numbers are null. */
    private static final class NvBlockNeeds implements INvBlockNeeds
    {
        private final Element element;

        private final ISwcServiceDependency dependency;

        NvBlockNeeds(Element element, ISwcServiceDependency dependency)
        {
            this.element = element;
            this.dependency = dependency;
        }

        private boolean flag(String name)
        {
            return Boolean.parseBoolean(element.getAttribute(name));
        }

        private Long number(String name)
        {
            return element.hasAttribute(name) ? Long.valueOf(element.getAttribute(name)) : null;
        }

        @Override
        public ISwcServiceDependency getSwcServiceDependency()
        {
            return dependency;
        }

        @Override
        public String getShortName()
        {
            return element.getAttribute("name"); //$NON-NLS-1$
        }

        @Override
        public boolean getCalcRamBlockCrc()
        {
            return flag("calcRamBlockCrc"); //$NON-NLS-1$
        }

        @Override
        public boolean getCheckStaticBlockId()
        {
            return flag("checkStaticBlockId"); //$NON-NLS-1$
        }

        @Override
        public boolean getReadonly()
        {
            return flag("readonly"); //$NON-NLS-1$
        }

        @Override
        public boolean getResistantToChangedSw()
        {
            return flag("resistantToChangedSw"); //$NON-NLS-1$
        }

        @Override
        public boolean getWriteOnlyOnce()
        {
            return flag("writeOnlyOnce"); //$NON-NLS-1$
        }

        @Override
        public boolean getWriteVerification()
        {
            return flag("writeVerification"); //$NON-NLS-1$
        }

        @Override
        public boolean getRestoreAtStart()
        {
            return flag("restoreAtStart"); //$NON-NLS-1$
        }

        @Override
        public boolean getStoreAtShutdown()
        {
            return flag("storeAtShutdown"); //$NON-NLS-1$
        }

        @Override
        public Long getNRomBlocks()
        {
            return number("nRomBlocks"); //$NON-NLS-1$
        }

        @Override
        public Long getNDataSets()
        {
            return number("nDataSets"); //$NON-NLS-1$
        }

        @Override
        public NvBlockNeedsWritingPriorityEnum getWritingPriority()
        {
            return element.hasAttribute("writingPriority") //$NON-NLS-1$
                    ? NvBlockNeedsWritingPriorityEnum.valueOf(element.getAttribute("writingPriority")) : null; //$NON-NLS-1$
        }

        @Override
        public NvBlockNeedsReliabilityEnum getReliability()
        {
            return element.hasAttribute("reliability") //$NON-NLS-1$
                    ? NvBlockNeedsReliabilityEnum.valueOf(element.getAttribute("reliability")) : null; //$NON-NLS-1$
        }
    }
}
