/*
 * Gives function types equality and hashing based on their declaration descriptor. hashCode hashes
 * the descriptor's fully qualified name when the descriptor is supported, falls back to identity
 * otherwise, and caches the result in hashCache. equals filters by type, hash and parameter count
 * before delegating to the subclass's isEquivalentTo. isSameSignature is a helper that compares
 * two classifiers by name along their containing-declaration chains.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractFunctionType implements FunctionType {
    //缓存hashcode
    public int hashCache;
    @NotNull
    @Override
    public abstract ClassifierDescriptor getDeclarationDescriptor();

    public final boolean isSupportedType(ClassifierDescriptor c){
        return !ErrorUtils.isErrorType(c) && !TypeUtils.isSpecialClassifier(c);
    }

    public abstract boolean isEquivalentTo(@NotNull ClassifierDescriptor another);

    public final boolean isSameSignature(@NotNull ClassifierDescriptor first, @NotNull ClassifierDescriptor second){
        Intrinsics.checkNotNullParameter(first,"first");
        Intrinsics.checkNotNullParameter(second,"second");
       if(!Intrinsics.areEqual(first.getName(),second.getName())){
           return false;
       }
       DeclarationDescriptor d1 = first.getContainingDeclaration();
       DeclarationDescriptor d2 = second.getContainingDeclaration();
       // Walks both chains in step. If either chain runs out first, the loop exits and the result
       // is true.
       while (d1!=null&&d2!=null){
           // A module ends the walk, and the result is equal only if the other side is also at
           // module level.
           if(d1 instanceof ModuleDescriptor){
               return d2 instanceof ModuleDescriptor;
           }
           if(d2 instanceof ModuleDescriptor){
               return false;
           }
           // Type parameters are matched by index, not by name.
           if(d1 instanceof TypeParameter){
               return (d2 instanceof TypeParameter)&&Intrinsics.areEqual(((TypeParameter) d1).getIndex(), ((TypeParameter) d2).getIndex());
           }
           if(d2 instanceof TypeParameter){
               return false;
           }
           if(!Intrinsics.areEqual(d1.getName(), d2.getName())){
               return false;
           }
           d1 = d1.getContainingDeclaration();
           d2 = d2.getContainingDeclaration();
       }
       return true;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(this==obj) return true;
        if(!(obj instanceof FunctionType)) return false;
        // Equal objects must share a hash, so a mismatch rejects cheaply before the descriptor
        // work.
        if(obj.hashCode()!=hashCode()) return false;
        FunctionType that = (FunctionType) obj;
        if(that.getParameters().size()!=getParameters().size()) return false;
        ClassifierDescriptor d1 = getDeclarationDescriptor();
        ClassifierDescriptor d2 = that.getDeclarationDescriptor();
        if(d2 == null) return false;
        // Error or special classifiers never compare equal here, so they match only themselves
        // through the identity check above.
        if(isSupportedType(d1)&& isSupportedType(d2)) return isEquivalentTo(d2);
        return false;

    }

    @Override
    public int hashCode() {
        int hash = hashCache;
        if(hash!=0) return hash;

        ClassifierDescriptor c = getDeclarationDescriptor();
        if(isSupportedType(c)){
            hash = TypeUtils.getFqName(c).hashCode();
        }else{
            // Identity hash keeps unsupported types consistent with equals, which treats them as
            // equal only to themselves.
            hash = System.identityHashCode(this);
        }

        hashCache = hash;
        return hash;
    }
}
