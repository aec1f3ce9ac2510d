/*
 * Adapts a ResultSource into a completion-only source. Each subscriber gets a ToFlowableObserver
 * that discards a success value and reports it downstream as onComplete, while errors and
 * completions pass through unchanged. toObservable instead wraps the same source in an
 * IgnoreElementMaybe and runs it through AssemblyHooks.onAssembly.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleToFlowable<T> extends CompletableBase implements FusableSource<T> {

    public final ResultSource<T> source;

    public SingleToFlowable(ResultSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletionObserver s) {
        source.subscribe(new ToFlowableObserver<>(s));
    }

    @Override
    public MaybeBase<T> toObservable() {
        return AssemblyHooks.onAssembly(new IgnoreElementMaybe<>(source));
    }

    public static final class ToFlowableObserver<T>
    implements ResultObserver<T>, DisposableHandle {

        public final CompletionObserver downstream;

        public DisposableHandle upstream;

        public ToFlowableObserver(CompletionObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(DisposableHandle d) {
            // DisposableHelper.validate accepts d only when no upstream is set yet, so a second
            // onSubscribe is rejected and downstream is not subscribed twice.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // Setting upstream to DISPOSED on each terminal event makes isDisposed report true
            // afterwards and drops the upstream reference.
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }
    }
}
