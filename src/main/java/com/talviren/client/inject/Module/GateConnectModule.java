/*
 * Declares an empty module that adds no bindings to the graph.
 */
package com.talviren.client.inject.Module;

@dagger.Module
public class GateConnectModule
{
}
