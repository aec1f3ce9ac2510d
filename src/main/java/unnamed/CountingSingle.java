/*
 * Counts the items a FlowableSource emits and delivers the total as a Single when the source
 * completes. CountingObserver ignores item values and adds one to count in onNext; onComplete
 * passes count to onSuccess, and errors pass straight through. The observer is also the
 * downstream's Disposable and forwards dispose to the upstream. fuseToObservable gives the same
 * count as an Observable.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class CountingSingle<T> extends Single<Long> implements FuseToObservable<Long> {
  public final FlowableSource<T> source;

  public CountingSingle(FlowableSource<T> source) {
    this.source = source;
  }

  @Override
  public void subscribeActual(SingleObserver<? super Long> observer) {
    source.subscribe(new CountingObserver(observer));
  }

  @Override
  public Observable<Long> fuseToObservable() {
    return RxPlugins.onAssembly(new CountingObservable<T>(source));
  }

  public static final class CountingObserver implements FlowableObserver<Object>, Disposable {

    public final SingleObserver<? super Long> downstream;

    public Disposable upstream;

    public long count;

    public CountingObserver(SingleObserver<? super Long> observer) {
      this.downstream = observer;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
      // validate only accepts a non-null disposable while none is set yet, so
      // downstream.onSubscribe runs at most once.
      if (DisposableHelper.validate(this.upstream, disposable)) {
        this.upstream = disposable;

        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onNext(Object item) {
      // The item's value is discarded; only the running total is kept.
      count++;
    }

    @Override
    public void onError(Throwable throwable) {
      // Setting DISPOSED records the terminal state, so isDisposed reports true after an error or
      // completion.
      upstream = DisposableHelper.DISPOSED;
      downstream.onError(throwable);
    }

    @Override
    public void onComplete() {
      upstream = DisposableHelper.DISPOSED;
      downstream.onSuccess(count);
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
  }
}
