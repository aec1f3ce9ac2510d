/*
 * Contract for messages exposing a default instance and an initialization check.
 */
package unnamed;

import com.google.protobuf.Jx6;

/**
 * 提供默认实例与初始化状态校验的消息接口
 */
public interface ProtoInitCheck {

    Jx6 getDefaultInstanceForType();

    boolean isInitialized();
}
