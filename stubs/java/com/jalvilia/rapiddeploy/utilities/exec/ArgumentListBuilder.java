// Stand-in for the host deployment server's framework: the words of a command line.
package com.jalvilia.rapiddeploy.utilities.exec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArgumentListBuilder {

    private final List<String> args = new ArrayList<String>();

    public ArgumentListBuilder add(String... words) {
        args.addAll(Arrays.asList(words));
        return this;
    }

    public List<String> toList() {
        return args;
    }
}
