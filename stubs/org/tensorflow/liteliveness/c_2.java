// Stand-in for the liveness SDK's bundled TensorFlow Lite interpreter (vendor copy, not served): runs the model through the real org.tensorflow.lite.Interpreter.
package org.tensorflow.liteliveness;

import org.tensorflow.lite.Interpreter;

import java.nio.ByteBuffer;
import java.util.Map;

public class c_2 {
    private final Interpreter interpreter;

    public c_2(ByteBuffer model, int numThreads) {
        interpreter = new Interpreter(model, new Interpreter.Options().setNumThreads(numThreads));
    }

    /** Runs the model: inputs by position, outputs by index. */
    public void a(Object[] inputs, Map<Integer, Object> outputs) {
        interpreter.runForMultipleInputsOutputs(inputs, outputs);
    }

    public void close() {
        interpreter.close();
    }
}
