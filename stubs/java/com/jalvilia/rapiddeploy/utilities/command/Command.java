// Stand-in for the host deployment server's framework: a command line a plug-in builds.
package com.jalvilia.rapiddeploy.utilities.command;

import com.jalvilia.rapiddeploy.exceptions.CommandExecutionException;
import com.jalvilia.rapiddeploy.exceptions.CommandInvocationException;
import com.jalvilia.rapiddeploy.utilities.exec.ArgumentListBuilder;

public interface Command {

    ArgumentListBuilder getArguments() throws CommandExecutionException, CommandInvocationException;
}
