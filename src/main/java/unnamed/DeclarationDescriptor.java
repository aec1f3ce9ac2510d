/*
 * Interface for a node in a declaration tree. It exposes its super descriptors, an identity check,
 * capability lookup, filtered member search by name and built-ins. The nested helper gives static
 * versions of two operations: the containing declaration, and visitor dispatch through
 * visitDeclaration.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.builtins.P1R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeclarationDescriptor extends DescriptorBase {
    @NotNull
    List<DeclarationDescriptor> getSuperDescriptors();

    boolean isSameAs(@NotNull DeclarationDescriptor other);

    @Nullable
    <T> T getCapability(@NotNull Capability<T> capability);

    @NotNull
    Collection<DescriptorName> findMembers(@NotNull DescriptorName name, @NotNull Function1<? super ScopeMember, Boolean> filter);

    @NotNull
    ValueParameterDescriptor findOriginal(@NotNull DescriptorName descriptor);

    @NotNull
    P1R getBuiltIns();

    public static final class DescriptorHelper {
        @Nullable
        public static DescriptorBase getContainingDeclaration(@NotNull DeclarationDescriptor withContainingDeclaration) {
            // Returns null for every input, so this helper never leads to a parent declaration.
            return null;
        }

        @Nullable
        public static <R, D> R accept(@NotNull DeclarationDescriptor accept, @NotNull DeclarationVisitor<R, D> visitor, D data) {
            // The visitor passes through checkNotNullParameter under its parameter name before
            // dispatch; the descriptor itself is not checked here.
            Intrinsics.checkNotNullParameter(visitor, "visitor");
            // Always calls the generic visitDeclaration, whatever kind of descriptor is passed,
            // never a kind-specific visit method.
            return visitor.visitDeclaration(accept, data);
        }
    }
}
