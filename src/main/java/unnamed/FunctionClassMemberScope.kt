/*
 * Supplies the declared functions of a function class by reading the containing descriptor's kind.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.YUV
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope

internal class FunctionClassMemberScope(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    /**
     * Function gives one non-suspend invoke descriptor and SuspendFunction gives one suspend
     * invoke descriptor; any other kind gives an empty list.
     */
    override fun rPr(): List<YUV> {
        val result = when ((sr9() as FunctionClassDescriptor).m()) {
            FunctionClassKind.Function -> listOf(InvokeFunctionDescriptor.Factory.create(sr9() as FunctionClassDescriptor, isSuspendFunction = false))
            FunctionClassKind.SuspendFunction -> listOf(InvokeFunctionDescriptor.Factory.create(sr9() as FunctionClassDescriptor, isSuspendFunction = true))
            else -> emptyList()
        }
        return result
    }
}
