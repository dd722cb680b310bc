6
frank
frankfurter
free
PC
peace
zebra
