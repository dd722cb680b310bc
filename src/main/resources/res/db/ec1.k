7
frank
frankfurter
free
PC
peace
zebra
Àtµõ
