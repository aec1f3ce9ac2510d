/*
 * Visitor over declaration descriptors with one method per descriptor kind. Each method takes the
 * node plus caller-supplied data of type D and returns an R, so one implementation can compute any
 * result over the tree.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.YUV;

public interface DeclarationVisitor<R, D> {
    R visitPackageFragment(PackageFragmentDescriptor descriptor, D data);

    R visitPackageView(kotlin.reflect.jvm.internal.impl.descriptors.q7U descriptor, D data);

    R visitVariable(VariableDescriptor descriptor, D data);

    R visitFunction(FunctionDescriptor descriptor, D data);

    R visitTypeParameter(TypeParameterDescriptor descriptor, D data);

    R visitClass(ClassDescriptor descriptor, D data);

    R visitModule(kotlin.reflect.jvm.internal.impl.descriptors.Ddv descriptor, D data);

    R visitValueParameter(ValueParameterDescriptor descriptor, D data);

    R visitProperty(PropertyDescriptor descriptor, D data);

    R visitTypeAlias(TypeAliasDescriptor descriptor, D data);

    R visitPropertyAccessor(YUV descriptor, D data);

    R visitReceiverParameter(ReceiverParameterDescriptor descriptor, D data);

    /**
     * DescriptorHelper.accept always dispatches here.
     */
    R visitDeclaration(DeclarationDescriptor descriptor, D data);
}
